/*
 * Copies the JSON version config field by field into VersionConfig: the endpoint, the three
 * refresh and submission times, and the global kill switch flag, all unchanged.
 */
package x

import app.renlera.sdk.init.model.VersionConfig
import app.renlera.sdk.repository.model.JsonVersionConfig

object VersionConfigMapper {
    fun toVersionConfig(json: JsonVersionConfig): VersionConfig = VersionConfig(
        VersionConfig.Config(
            json.config.rpcEndpoint,
            json.config.localTargetingRefreshTime,
            json.config.remoteTargetingRefreshTime,
            json.config.eventSubmissionTime
        ),
        VersionConfig.Capabilities(json.capabilities.globalKillSwitch)
    )
}

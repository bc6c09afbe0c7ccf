/*
 * JSON form of the platform version settings, read by Moshi in the same shape as VersionConfig.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JsonVersionConfig(val config: Config, val capabilities: Capabilities) {

    /**
     * All four settings are required Longs, so a missing one fails the parse.
     */
    @JsonClass(generateAdapter = true)
    data class Config(
        val rpcEndpoint: String,
        val localTargetingRefreshTime: Long,
        val remoteTargetingRefreshTime: Long,
        val eventSubmissionTime: Long
    )

    /**
     * The kill switch is a required Boolean.
     */
    @JsonClass(generateAdapter = true)
    data class Capabilities(val globalKillSwitch: Boolean)
}

package app.renlera.sdk.init.model

/**
 * Server settings for this SDK platform; refresh times are in seconds.
 */
data class VersionConfig(val config: Config, val capabilities: Capabilities) {

    /**
     * Mirrors JsonVersionConfig.Config field for field, without JSON annotations.
     */
    data class Config(
        val rpcEndpoint: String,
        val localTargetingRefreshTime: Long,
        val remoteTargetingRefreshTime: Long,
        val eventSubmissionTime: Long
    )

    data class Capabilities(val globalKillSwitch: Boolean)
}

package app.renlera.sdk.init.model

/**
 * What the app passes at initialization; the visitor id and properties are optional.
 */
data class InitConfig(
    val channelId: String,
    val visitorId: String?,
    val visitorProperties: HashMap<String, Any>?
)

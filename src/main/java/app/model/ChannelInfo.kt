package app.model

/**
 * A channel with its targeting rules: targets per survey id.
 */
data class ChannelInfo(
    val id: String,
    val name: String,
    val rules: Map<String, List<Target>>
)

package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass

/**
 * A channel with its targets per survey id.
 */
@JsonClass(generateAdapter = true)
data class JsonChannel(val id: String, val name: String, val rules: Map<String, List<JsonTarget>>)

/**
 * One target; which optional fields are set depends on [type].
 */
@JsonClass(generateAdapter = true)
data class JsonTarget(
    val key: String,
    val type: String,
    val operator: String?,
    val values: List<String>?,
    val value: String?,
    val seconds: Long?,
    val deviceTypes: List<String>?
)

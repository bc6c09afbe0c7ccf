package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonClass

/**
 * Server-side target keys per survey id.
 */
@JsonClass(generateAdapter = true)
data class JsonTargetingCheckRequest(val targets: Map<String, List<String>>)

package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * Last response time per survey id, and the result of each server-side target key per survey id.
 */
@JsonClass(generateAdapter = true)
data class JsonTargetingCheckResponse(
    val lastResponseAt: Map<String, LocalDateTime>,
    val rules: Map<String, Map<String, Boolean>>
)

package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

/**
 * One uploaded event; [uid] is new on every upload.
 */
@JsonClass(generateAdapter = true)
data class TrackingEventRequest(
    val name: String,
    val type: String,
    val createdAt: ZonedDateTime,
    val properties: Map<String, Any>?,
    val uid: String
)

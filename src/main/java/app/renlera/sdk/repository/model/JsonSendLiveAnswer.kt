package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

/**
 * An answer to a question; responses is empty for a question with nothing to answer.
 */
@JsonClass(generateAdapter = true)
data class JsonSendLiveAnswer(
    val id: String,
    val questionId: String,
    val responses: List<JsonSendLiveResponse>,
    val answeredAt: ZonedDateTime
)

/*
 * Moshi model of a created response session. Status is required and every other field is nullable,
 * so a reply that carries only a status still parses. createdAt needs a LocalDateTime adapter such
 * as JsonDateAdapter.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * A created response session; status is one of the ResponseSessionStatus names in lower case.
 */
@JsonClass(generateAdapter = true)
data class JsonResponseSession(
    val status: String,
    val respondentId: String?,
    val responseId: String?,
    val createdAt: LocalDateTime?,
    val token: String?,
    val settings: Settings?
) {

    /**
     * Display settings; each part, including the colour params, may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Settings(val iconUrl: String?, val title: String?, val subtitle: String?, val params: Params?)

    /**
     * Colours are raw strings, and whitemark is a nullable Boolean, so a missing value differs
     * from false.
     */
    @JsonClass(generateAdapter = true)
    data class Params(
        val responseBackgroundColor: String?,
        val responseTextColor: String?,
        val whitemark: Boolean?
    )
}

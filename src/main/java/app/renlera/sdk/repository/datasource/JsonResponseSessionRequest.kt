package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonClass

/**
 * Asks for a response session: [channelId] holds the survey id and [rid] the respondent id.
 */
@JsonClass(generateAdapter = true)
data class JsonResponseSessionRequest(
    val channelId: String,
    val rid: String,
    val optOut: Boolean,
    val phony: Boolean,
    val device: JsonResponseSessionDevice,
    val navigation: JsonResponseSessionNavigation
)

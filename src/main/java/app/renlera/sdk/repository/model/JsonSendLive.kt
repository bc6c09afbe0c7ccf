package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass

/**
 * A frame sent on the live socket ("response.start", "response.answer", "response.quit").
 */
@JsonClass(generateAdapter = true)
data class JsonSendLive(val token: String?, val type: String, val payload: JsonSendLivePayload?)

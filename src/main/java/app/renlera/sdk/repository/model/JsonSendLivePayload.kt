/*
 * Wraps one answer under the answer key of a live frame.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass

/**
 * JsonSendLive holds it as its nullable payload.
 */
@JsonClass(generateAdapter = true)
data class JsonSendLivePayload(val answer: JsonSendLiveAnswer)

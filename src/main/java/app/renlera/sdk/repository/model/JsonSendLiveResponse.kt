/*
 * One response inside a live answer, naming the action it answers.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass

/**
 * Only value may be null.
 */
@JsonClass(generateAdapter = true)
data class JsonSendLiveResponse(val actionId: String, val type: String, val value: String?)

package app.renlera.sdk.init.model

import com.squareup.moshi.JsonClass

/**
 * The respondent the server keeps for a visitor on a channel.
 */
@JsonClass(generateAdapter = true)
data class Identity(val respondentId: String)

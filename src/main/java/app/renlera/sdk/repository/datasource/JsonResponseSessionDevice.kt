/*
 * Device part of a response session request, serialised with Moshi.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonClass

/**
 * All eight fields are non-null Strings, so reading JSON that lacks any one fails.
 */
@JsonClass(generateAdapter = true)
data class JsonResponseSessionDevice(
    val userAgent: String,
    val deviceType: String,
    val deviceVersion: String,
    val locale: String,
    val originId: String,
    val referrer: String,
    val timezone: String,
    val type: String
)

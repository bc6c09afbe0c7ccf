/*
 * Navigation part of a response session request, holding its page token.
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JsonResponseSessionNavigation(val pageToken: String)

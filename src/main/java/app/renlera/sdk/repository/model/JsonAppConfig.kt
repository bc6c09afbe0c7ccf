package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass

/**
 * The app's version, SDK version, platform and screen names.
 */
@JsonClass(generateAdapter = true)
data class JsonAppConfig(
    val appVersion: String?,
    val sdkVersion: String,
    val platform: String,
    val screens: List<String>
)

/*
 * Holds optional response colors and a whitemark flag, each nullable.
 */
package app.listener

internal data class SettingsParams(
    val responseBackgroundColor: String?,
    val responseTextColor: String?,
    val whitemark: Boolean?
)

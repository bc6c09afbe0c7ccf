/*
 * Display settings of a session. A non-blank iconUrl triggers icon loading.
 */
package app.listener

internal data class Settings(val iconUrl: String?, val title: String?, val subtitle: String?, val params: SettingsParams?)

package app.config

/**
 * Sends the app configuration (version, SDK, platform, screens) to the server.
 */
interface ApiService {
    /**
     * The Boolean reports whether the send succeeded.
     */
    fun sendAppConfig(): Boolean

    fun getAppVersion(): String

    /**
     * Same send, with the given custom screen names added.
     */
    fun sendAppConfigWithScreens(customScreenList: List<String>): Boolean
}

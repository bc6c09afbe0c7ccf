package app.device

/**
 * Device facts used for targeting and response sessions.
 */
interface DeviceConfigurationRepository {
    /**
     * Every value is a non-null String (or Boolean), so callers need no null checks.
     */
    fun getLanguage(): String

    fun getCountry(): String

    fun getLocaleString(): String

    fun isLargeScreen(): Boolean

    fun getPlatform(): String

    fun getOsVersion(): String

    fun getBrand(): String

    /**
     * The device's zone id, such as "Europe/Paris".
     */
    fun getTimezone(): String
}

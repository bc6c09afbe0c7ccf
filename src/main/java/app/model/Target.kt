package app.model

/**
 * One targeting condition of a survey. Server-side targets are evaluated by the server and
 * identified there by [key].
 */
sealed class Target(val key: String) {

    /**
     * Only ServerTarget overrides this, so every other target is evaluated locally.
     */
    open fun isServerSide(): Boolean = false

    /**
     * The device types listed here are the ones this target accepts.
     */
    class NetworkTarget(key: String, val deviceTypes: List<DeviceType>) : Target(key)

    /**
     * Delay in seconds since the current screen was set.
     */
    class ClockDelayTarget(key: String, val seconds: Long) : Target(key)

    class AlwaysPassTarget(key: String) : Target(key)

    /**
     * Compares the current screen with [values].
     */
    class StringListTarget(key: String, val operator: ComparisonOperator, val values: List<String>) : Target(key)

    /**
     * Delay in seconds since the last survey was displayed.
     */
    class ZonedDelayTarget(key: String, val seconds: Long) : Target(key)

    /**
     * The model is compared as a plain string with [operator].
     */
    class DeviceModelTarget(key: String, val operator: ComparisonOperator, val model: String) : Target(key)

    /**
     * The version is a string, so comparisons are textual, not numeric.
     */
    class DeviceVersionTarget(key: String, val operator: ComparisonOperator, val version: String) : Target(key)

    /**
     * Any rule the SDK does not evaluate itself.
     */
    class ServerTarget(key: String) : Target(key) {
        override fun isServerSide(): Boolean = true
    }
}

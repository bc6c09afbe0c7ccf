/*
 * Holds the SDK version string as a single shared value.
 */
package app.version

object VersionInfo {
    /**
     * A plain val, not const, so Java reads it through getVersion() on the object instance.
     */
    val version = "0.1.0"
}

/*
 * Holds the SDK version string and a user-agent string containing it.
 */
package app.sdk

import app.version.VersionInfo

object SdkInfo {
    val version = VersionInfo.version.toString()
    val userAgent = "Renlera android SDK $version"
}

/*
 * Reports device facts: locale parts, a screen-size flag, the fixed platform string "android", the
 * API level, the brand and the time zone.
 */
package data

import android.content.Context
import android.os.Build
import androidx.core.os.ConfigurationCompat
import app.renlera.sdk.R
import app.device.DeviceConfigurationRepository
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import android.content.res.Resources

internal class DeviceInfoRepositoryImpl @Inject constructor(
    private val context: Context,
) : DeviceConfigurationRepository {

    override fun getLanguage(): String = getDeviceLocale().language

    override fun getCountry(): String = getDeviceLocale().country

    override fun getLocaleString(): String = getDeviceLocale().toString()

    override fun isLargeScreen(): Boolean = context.resources.getBoolean(R.bool.renlera_large_screen)

    override fun getPlatform(): String = "android"

    /**
     * Gives the numeric API level as text, such as "33", not the release name.
     */
    override fun getOsVersion(): String = Build.VERSION.SDK_INT.toString()

    override fun getBrand(): String = Build.BRAND

    /**
     * The device's time zone id, such as "Europe/Paris".
     */
    override fun getTimezone(): String = TimeZone.getDefault().id

    /**
     * Uses the system-wide configuration rather than context.resources and takes its first locale,
     * so language "en" and country "US" give the locale string "en_US".
     */
    private fun getDeviceLocale(): Locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
}

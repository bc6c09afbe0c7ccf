/*
 * Persists the SDK's app-config flag, the last app version and the last survey display time in
 * SharedPreferences, each under its own key from the companion object. getDeviceId returns a
 * constant and reads nothing. Writes use apply, which updates the in-memory preferences at once
 * and writes to disk in the background.
 */
package data

import android.content.SharedPreferences
import dates.DateFormats.RENLERA_DATE_TIME_FORMATTER
import app.store.TimestampStore
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

/**
 * The [TimestampStore] which will store the surveys last displayed timestamp
 *
 */
internal class PreferencesRepositoryImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : TimestampStore {

    override fun getDeviceId(): String = "1.0"

    override fun setAppConfigSent(value: Boolean) {
        val editor = sharedPreferences.edit()
        // The app-config-sent flag is stored under RENLERA_PREF_IS_INITIALIZED and reads as false
        // until it is first written.
        editor.putBoolean(RENLERA_PREF_IS_INITIALIZED, value)
        editor.apply()
    }

    override fun isAppConfigSent(): Boolean {
        return sharedPreferences.getBoolean(RENLERA_PREF_IS_INITIALIZED, false)
    }

    override fun getAppVersion(): String {
        // A missing key gives an empty string, never null.
        return sharedPreferences.getString(RENLERA_PREF_APP_VERSION, "") ?: ""
    }

    override fun setAppVersion(appVersion: String) {
        val editor = sharedPreferences.edit()
        editor.putString(RENLERA_PREF_APP_VERSION, appVersion)
        editor.apply()
    }

    /**
     * Stored as text in RENLERA_DATE_TIME_FORMATTER's format so getTimestamp can parse it back with
     * the same formatter.
     */
    override fun setTimestamp(time: ZonedDateTime) {
        sharedPreferences.edit()
            .putString(RENLERA_LAST_SURVEY_DISPLAYED, RENLERA_DATE_TIME_FORMATTER.format(time))
            .apply()
    }

    override fun getTimestamp(): ZonedDateTime? {
        val date = sharedPreferences.getString(RENLERA_LAST_SURVEY_DISPLAYED, "")
        // An empty or missing value gives null; stored text that does not match the formatter
        // makes parse throw.
        return date?.let { if (it.isNotEmpty()) ZonedDateTime.parse(date, RENLERA_DATE_TIME_FORMATTER) else null }
    }

    companion object {
        private const val RENLERA_LAST_SURVEY_DISPLAYED =
            "RENLERA_LAST_SURVEY_DISPLAYED"
        private const val RENLERA_PREF_IS_INITIALIZED = "RENLERA_PREF_IS_INITIALIZED"
        private const val RENLERA_PREF_APP_VERSION = "RENLERA_PREF_APP_VERSION"
    }
}

package app.info

import android.util.Log

/**
 * Writes SDK logs to logcat: plain logs only when [debug] is set, errors always.
 */
class AppInfo(private val debug: Boolean) {

    fun log(tag: String, msg: String) {
        if (debug) Log.d(tag, msg)
    }

    /**
     * Errors are logged whatever [debug] is.
     */
    fun logError(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}

// Example: one Activity that calls the SDK the way an app does (run under Robolectric by ExampleRun).
package app.renlera.example

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import app.renlera.sdk.Renlera

/** Initializes the SDK from its intent extras, sets the visitor's properties, tracks an event and, on resume, a screen; may start a survey. */
class ExampleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is built with this AppCompat theme
        // rather than the default one.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Renlera example app" })

        // The cast is unchecked; a missing extra gives null, and then no visitor properties are
        // set.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val properties = intent.getSerializableExtra(EXTRA_PROPERTIES) as HashMap<String, Any>?
        Renlera.initialize(this, intent.getStringExtra(EXTRA_CHANNEL)!!, intent.getStringExtra(EXTRA_VISITOR))
        properties?.let { Renlera.setVisitorProperties(it) }
        Renlera.trackEvent("example_opened", hashMapOf("source" to "example"))
        intent.getStringExtra(EXTRA_SURVEY)?.let { Renlera.startSurvey(it) }
    }

    override fun onResume() {
        super.onResume()
        // After super.onResume(): the SDK takes the activity's name as the screen on resume, then this one.
        Renlera.trackScreen("Home")
    }

    companion object {
        const val EXTRA_CHANNEL = "channelId"
        const val EXTRA_VISITOR = "visitorId"
        const val EXTRA_PROPERTIES = "visitorProperties"
        const val EXTRA_SURVEY = "surveyId"
    }
}

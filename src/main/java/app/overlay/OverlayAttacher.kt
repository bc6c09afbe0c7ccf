package app.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import overlay.SurveyOverlayView
import app.renlera.sdk.R
import javax.inject.Inject

/**
 * Adds a full-screen survey overlay to an activity's content, reusing one already attached so
 * repeated calls never stack views.
 */
class OverlayAttacher @Inject constructor() {
    /**
     * Attach the overlay view to an activity
     */
    @SuppressLint("InflateParams")
    fun attachOverlay(activity: Activity, doRefresh: Boolean) {
        // Lookup goes through the decor view, so an overlay added earlier through addContentView
        // is found.
        var surveyView = findOverlay(activity.window.decorView)

        if (null == surveyView) {
            // Create the view and add it to the activity's layout
            surveyView = SurveyOverlayView(activity, null, 0)

            // Attach at the bottom start
            val layoutParams: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            layoutParams.gravity = Gravity.BOTTOM or Gravity.START
            activity.addContentView(surveyView, layoutParams)
        }

        // Binding runs for both new and reused views, so display always points at the view now
        // attached.
        surveyView.display.setDisplay(surveyView)
        if (doRefresh)
            // Looks the overlay up again instead of using the local reference; if the lookup
            // fails, the refresh is skipped.
            findOverlay(activity.window.decorView)?.liveSurveyController?.refreshWidgets()
    }

    /**
     * Find the overlay view attached to an activity if attached
     */
    internal fun findOverlay(view: View): SurveyOverlayView? {
        val constraintLayout =
            view.findViewById<ConstraintLayout>(R.id.renlera_overlay_survey)
        // The overlay is taken to be the direct parent of the layout with this id; any other
        // parent type makes the cast throw.
        return constraintLayout?.parent as SurveyOverlayView?
    }
}

package app.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.glide.GlideRequestManager
import app.renlera.sdk.R
import app.store.UserStore
import app.survey.actions.SurveyController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import javax.inject.Inject
import javax.inject.Provider

/**
 * Shows and hides a small survey icon pinned to the bottom-start corner of an activity.
 */
internal class ReducedOverlayAttacher @Inject constructor(
    val liveSurveyControllerProvider: Provider<SurveyController>,
    val cacheRepository: UserStore,
) {

    /**
     * Attach the reduced overlay view
     */
    @SuppressLint("InflateParams")
    fun showReducedSurvey(activity: Activity, iconUrl: String?) {
        // An existing icon is reused, so repeated resumes only reload the image.
        var surveyView = activity.window.decorView.findReducedOverlay(activity)

        if (surveyView == null) {
            // Inflate view and add it to the activity's layout
            surveyView = activity.layoutInflater.inflate(
                R.layout.view_renlera_survey_reduced,
                null
            )
            // The inflated root is not added itself; the layout with the reduced id is found
            // inside it and detached, so it can be given to addContentView without already having
            // a parent. If it is missing, the result is null and nothing gets added.
            surveyView = surveyView.findReducedOverlay(activity).removeFromParent()

            // Inflate at the bottom start
            val layoutParams: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(
                    (140f * activity.resources.displayMetrics.density).toInt(),
                    (140f * activity.resources.displayMetrics.density).toInt()
                )
            layoutParams.gravity = Gravity.BOTTOM or Gravity.START
            activity.addContentView(surveyView, layoutParams)
        }

        if (surveyView != null) {
            // Icon loading is skipped when there is no view or no icon inside it.
            val iconView: ImageView? = surveyView.findViewById(R.id.renlera_reduced_icon)

            // Set icon view
            iconView?.let {
                (Glide.with(it.context) as GlideRequestManager)
                    .load(iconUrl)
                    .transform(CenterCrop(), RoundedCorners(25))
                    .into(it)
            }
        }
    }

    /**
     * Remove the reduced overlay view from an activity
     */
    fun hideReducedSurvey(activity: Activity) {
        // Finding the view also resets its click listener before it is removed; nothing happens if
        // none is attached.
        activity.window.decorView.findReducedOverlay(activity)?.removeFromParent()
    }

    /**
     * Find the reduced overlay view and set its click handler
     */
    fun View.findReducedOverlay(activity: Activity): View? {
        val constraintLayout: ConstraintLayout? = findViewById(R.id.renlera_overlay_survey_reduced)
        // Every lookup replaces the click handler, so it always holds the activity passed most
        // recently.
        constraintLayout?.setOnClickListener { onReducedClick(activity) }

        return constraintLayout
    }

    /**
     * Handle reduce overlay view click
     */
    private fun onReducedClick(activity: Activity) {
        // Reduced is cleared before the refresh, so the next resume attaches the full overlay and
        // not the icon.
        cacheRepository.isReduced = false
        liveSurveyControllerProvider.get().refreshWidgets()
        hideReducedSurvey(activity)
    }
}

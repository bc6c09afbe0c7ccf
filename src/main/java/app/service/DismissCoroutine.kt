package app.service

/**
 * Reattaches the survey to a resumed activity, passing doRefresh = false.
 */
internal class DismissCoroutine(private val controller: WidgetController) {
    operator fun invoke() {
        // Only the first resumed activity is used; with none resumed, nothing happens.
        val activity = controller.lifecycleCallback.resumedActivities.firstOrNull()
        if (activity != null) {
            controller.lifecycleCallback.renleraSurveyAttach.attachOverlay(activity, doRefresh = false)
        }
    }
}

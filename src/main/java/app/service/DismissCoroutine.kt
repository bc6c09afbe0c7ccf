package app.service

/**
 * Reattaches the survey to a resumed activity, passing dismiss = false.
 */
internal class DismissCoroutine(private val controller: WidgetController) {
    operator fun invoke() {
        // Only the first resumed activity is used; with none resumed, nothing happens.
        val activity = controller.lifecycleCallback.resumedActivities.firstOrNull()
        if (activity != null) {
            controller.lifecycleCallback.renleraSurveyAttach.attach(activity, dismiss = false)
        }
    }
}

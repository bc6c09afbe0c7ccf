package app.service

import app.listener.WidgetViewParameters

/**
 * Attaches the overlay to the first resumed activity if it has none, then shows the widgets.
 */
internal class RefreshWidgetsUseCase(
    private val presenter: WidgetController,
    private val params: List<WidgetViewParameters>,
) {
    operator fun invoke() {
        val lifecycleCallback = presenter.lifecycleCallback
        val activity = lifecycleCallback.resumedActivities.firstOrNull()
        // Skips attaching when an overlay is already found, so repeated refreshes do not stack
        // overlays.
        if (activity != null && lifecycleCallback.renleraSurveyAttach.findOverlay(activity.window.decorView) == null) {
            lifecycleCallback.renleraSurveyAttach.attachOverlay(activity, doRefresh = false)
        }
        // Runs even when no activity is resumed.
        presenter.display.showWidgets(params)
    }
}

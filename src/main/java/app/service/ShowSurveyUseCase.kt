package app.service

/**
 * Shows the reduced survey icon on the first resumed activity; with none resumed, nothing happens.
 */
internal class ShowSurveyUseCase(private val presenter: WidgetController) {
    operator fun invoke() {
        val lifecycleCallback = presenter.lifecycleCallback
        val activity = lifecycleCallback.resumedActivities.firstOrNull()
        if (activity != null) {
            // The icon url is null when no session, settings or icon url is cached.
            lifecycleCallback.renleraSurveyReduceAttach.showReducedSurvey(
                activity,
                lifecycleCallback.cacheRepository.session?.settings?.iconUrl
            )
        }
    }
}

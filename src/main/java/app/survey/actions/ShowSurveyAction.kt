package app.survey.actions

import app.service.ShowSurveyUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShowSurveyAction(private val controller: SurveyController) {
    suspend operator fun invoke() {
        val survey = controller.interactor
        val cache = survey.cacheRepository
        val presenter = survey.presenter
        // The ready flag is set before the main-thread launch, which is not awaited.
        cache.setReady(true)
        CoroutineScope(Dispatchers.Main).launch { ShowSurveyUseCase(presenter)() }
    }
}

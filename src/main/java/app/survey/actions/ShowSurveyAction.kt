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
        // The reduced flag is set before the main-thread launch, which is not awaited.
        cache.setReduced(true)
        CoroutineScope(Dispatchers.Main).launch { ShowSurveyUseCase(presenter)() }
    }
}

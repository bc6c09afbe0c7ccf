package app.survey.actions

import app.factory.LiveSurveyDependencies
import app.service.ButtonSelectCoroutine
import app.service.RefreshWidgetsUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs its work on coroutines it starts itself, so callers return before any cache or repository
 * access finishes.
 */
internal class SurveyController @Inject constructor(
    val interactor: LiveSurveyDependencies,
) {
    fun startSurvey(scope: CoroutineScope = CoroutineScope(Dispatchers.IO)) {
        scope.launch {
            val cache = interactor.cacheRepository
            val presenter = interactor.presenter
            // Both the channel id and the survey id must be present, otherwise nothing is shown and
            // no error is raised.
            val channelId = cache.getChannel()?.id
            val surveyId = cache.getSurveyId()
            // A missing session, settings or params is treated as whitemark off.
            val whitemark = cache.getSession()?.settings?.params?.whitemark ?: false
            if (channelId != null && surveyId != null) {
                // The presenter call is moved to the main dispatcher after the reads finish on the
                // passed scope.
                CoroutineScope(Dispatchers.Main).launch {
                    ButtonSelectCoroutine(presenter, channelId, surveyId, whitemark)()
                }
            }
        }
    }

    fun setEnabled(enabled: Boolean, scope: CoroutineScope = CoroutineScope(Dispatchers.IO)) {
        scope.launch {
            val repository = interactor.liveSurveyRepository
            val cache = interactor.cacheRepository

            // The repository is updated before the cache is reset, so the new enabled state is set
            // before the open flag and survey id are cleared.
            repository.setEnabled(enabled)

            cache.clear()
            cache.setSurveyOpen(false)
            cache.setSurveyId(null)
        }
    }

    fun refreshWidgets(scope: CoroutineScope = CoroutineScope(Dispatchers.IO)) {
        scope.launch {
            val presenter = interactor.presenter
            val cache = interactor.cacheRepository
            val events = cache.getMessages()
            val settings = cache.getSession()?.settings
            // Requires a cached session with settings; without one this throws and no widgets are
            // refreshed.
            val session = settings!!
            // Only the first event gets true for isFirst.
            val widgetsParameters = events.mapIndexed { i, message -> with(presenter) { message.toWidgetParameters(i == 0, session) } }
            CoroutineScope(Dispatchers.Main).launch {
                RefreshWidgetsUseCase(presenter, widgetsParameters)()
            }
        }
    }

    fun selectAnswer(index: Int, scope: CoroutineScope) {
        scope.launch { SelectAnswerAction(this@SurveyController, index)() }
    }

    fun saveUserText(text: String, scope: CoroutineScope) {
        scope.launch { SaveUserTextAction(this@SurveyController, text)() }
    }

    /**
     * Minimises the survey to its reduced icon; the live session stays open.
     */
    fun stopSurvey(scope: CoroutineScope) {
        scope.launch { ShowSurveyAction(this@SurveyController)() }
    }
}

/*
 * Records typed text as the answer to the newest cached message, but only when that message is a
 * text-input prompt. It saves through the survey repository, then marks the message answered and
 * keeps the text on it.
 */
package app.survey.actions

import app.listener.LiveMessage.LiveInput

internal class SaveUserTextAction(private val controller: SurveyController, private val userText: String) {
    suspend operator fun invoke() {
        val survey = controller.interactor
        val cache = survey.cacheRepository
        val events = cache.getMessages()
        // last() throws if the cache holds no messages.
        when (val event = events.last()) {
            is LiveInput -> {
                val surveyRepository = survey.liveSurveyRepository
                val questionId = event.questionId
                val actionId = event.actionId
                surveyRepository.saveAnswer(questionId, actionId, userText)
                event.isAnswered = true
                event.answeredText = userText
            }
            else -> {
            }
        }
    }
}

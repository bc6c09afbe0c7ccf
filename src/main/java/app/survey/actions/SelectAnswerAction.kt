/*
 * Records a button choice, given by index, on the newest cached message when it is a score or
 * button prompt. Each branch saves the answer through the repository, marks the message answered
 * and trims its buttons to the chosen one. Other message types are ignored.
 */
package app.survey.actions

import app.listener.LiveMessage.LiveButtons
import app.listener.LiveMessage.LiveScore

internal class SelectAnswerAction(
    private val controller: SurveyController,
    private val index: Int
) {
    suspend operator fun invoke() {
        val survey = controller.interactor
        val cache = survey.cacheRepository
        val events = cache.getMessages()
        when (val event = events.last()) {
            is LiveScore -> {
                // The index must be within the button list, or this throws.
                val button = event.buttons[index]
                val liveSurveyRepository = survey.liveSurveyRepository
                val messageId = event.id
                val actionId = button.actionId
                val text = button.emoji
                liveSurveyRepository.saveAnswer(messageId, actionId, text)
                event.isAnswered = true
                // Afterwards the list holds one button, so only index 0 stays valid for this
                // message.
                event.buttons = listOf(event.buttons[index])
            }
            is LiveButtons -> {
                val button = event.buttons[index]
                val liveSurveyRepository = survey.liveSurveyRepository
                val messageId = event.id
                val actionId = button.actionId
                // Button prompts save the emoji and label joined by a space, for example the emoji
                // followed by " Yes", while scores save the emoji alone.
                val text = button.emoji + " " + button.text
                liveSurveyRepository.saveAnswer(messageId, actionId, text)
                event.isAnswered = true
                event.buttons = listOf(event.buttons[index])
            }
            else -> {
            }
        }
    }
}

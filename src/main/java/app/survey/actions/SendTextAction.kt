/*
 * Passes the text on as a one-item list of survey ids.
 */
package app.survey.actions

internal class SendTextAction(private val handler: StartSurveyHandler, private val text: String) {
    suspend operator fun invoke() {
        handler.startSurveyCommandInteractor.sendSurveyIds(listOf(text))
    }
}

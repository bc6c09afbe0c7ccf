/*
 * Wraps the given survey ids in a FetchSurveys command and submits it to the command processor.
 */
package app.factory

import app.config.sources.CommandProcessor
import app.device.SurveyCommand
import javax.inject.Inject

internal class SendSurveyIdsInteractor @Inject constructor(val commandInteractor: CommandProcessor) {
    fun sendSurveyIds(surveyIdList: List<String>) {
        commandInteractor.submit(SurveyCommand.FetchSurveys(surveyIdList))
    }
}

/*
 * Injected holder that gives SendTextAction the interactor for sending survey ids.
 */
package app.survey.actions

import app.factory.SendSurveyIdsInteractor
import javax.inject.Inject

internal class StartSurveyHandler @Inject constructor(
    val startSurveyCommandInteractor: SendSurveyIdsInteractor
)

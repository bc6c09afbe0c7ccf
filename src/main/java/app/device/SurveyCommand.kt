/*
 * A command asking the processor to start the surveys with the listed ids.
 */
package app.device

sealed class SurveyCommand : Command() {

    class FetchSurveys(val surveyIdList: List<String>) : SurveyCommand()
}

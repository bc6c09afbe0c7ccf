package display

import app.listener.WidgetViewParameters

/**
 * Routes survey widgets to the survey view currently set, if any.
 */
internal interface DisplayListener {
    fun setDisplay(display: SurveyViewListener)

    /**
     * After this call, widgets have no view to go to until setDisplay is called again.
     */
    fun clearDisplay()

    fun showWidget(widgetParameters: WidgetViewParameters)

    fun showWidgets(widgetParametersList: List<WidgetViewParameters>)

    fun showSurvey(channelId: String, surveyId: String, forceShow: Boolean)
}

/*
 * Contract for a view that receives widgets one at a time or as a list, plus the survey's channel,
 * id and preview flag.
 */
package display

import app.listener.WidgetViewParameters

/**
 * A view that shows survey widgets.
 */
internal interface SurveyViewListener {
    fun addWidget(parameters: WidgetViewParameters)

    fun addWidgets(widgetParametersList: List<WidgetViewParameters>)

    fun setSurveyInfo(channelId: String, surveyId: String, isPreview: Boolean)
}

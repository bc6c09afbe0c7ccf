/*
 * Forwards widget and survey requests to whichever SurveyViewListener is attached. With none
 * attached, each request is silently dropped.
 */
package display

import app.listener.WidgetViewParameters
import javax.inject.Inject

internal class DisplayRouter @Inject constructor() : DisplayListener {
    @JvmField
    var display: SurveyViewListener? = null

    override fun setDisplay(display: SurveyViewListener) {
        this.display = display
    }

    override fun clearDisplay() {
        this.display = null
    }

    override fun showWidget(widgetParameters: WidgetViewParameters) {
        display?.addWidget(widgetParameters)
    }

    override fun showWidgets(widgetParametersList: List<WidgetViewParameters>) {
        display?.addWidgets(widgetParametersList)
    }

    override fun showSurvey(channelId: String, surveyId: String, forceShow: Boolean) {
        display?.setSurveyInfo(channelId, surveyId, forceShow)
    }
}

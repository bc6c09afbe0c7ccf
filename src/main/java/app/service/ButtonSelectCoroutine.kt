package app.service

/**
 * Passes the survey's channel id, survey id and force-show flag on to the display when invoked.
 */
internal class ButtonSelectCoroutine(
    private val controller: WidgetController,
    private val channelId: String,
    private val surveyId: String,
    private val forceShow: Boolean
) {
    /**
     * The call goes straight through to the display, with no dispatcher switch.
     */
    operator fun invoke() {
        controller.display.showSurvey(
            channelId,
            surveyId,
            forceShow
        )
    }
}

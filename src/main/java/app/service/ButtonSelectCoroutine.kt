package app.service

/**
 * Passes one button's selection state on to the display when invoked.
 */
internal class ButtonSelectCoroutine(
    private val controller: WidgetController,
    private val buttonId: String,
    private val actionId: String,
    private val selected: Boolean
) {
    /**
     * The call goes straight through to the display, with no dispatcher switch.
     */
    operator fun invoke() {
        controller.display.selectButton(
            buttonId = buttonId,
            actionId = actionId,
            selected = selected
        )
    }
}

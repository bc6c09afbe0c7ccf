/*
 * Turns live messages into display parameters, hands them to the display on a coroutine, and
 * preloads the widget icon through Glide. Each LiveMessage variant maps to one QuestionType.
 * Response colors come from settings.params, and icon, title and subtitle come from settings. The
 * forced-left layout depends on the device configuration repository. The display and lifecycle
 * callbacks are internal so other service classes can reach them through the controller.
 */
package app.service

import android.content.Context
import app.listener.LiveMessage
import app.listener.Settings
import app.listener.WidgetViewButton
import app.listener.WidgetViewParameters
import app.overlay.SurveyLifecycleCallbacks
import app.device.DeviceConfigurationRepository
import app.renlera.sdk.survey.model.QuestionType
import com.bumptech.glide.Glide
import display.DisplayListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class WidgetController @Inject constructor(
    private val context: Context,
    internal val display: DisplayListener,
    private val deviceConfigurationRepository: DeviceConfigurationRepository,
    internal val lifecycleCallback: SurveyLifecycleCallbacks,
) {

    /**
     * The default scope runs on the main dispatcher, so display.showWidget is called from the main
     * thread.
     */
    fun showWidget(
        widget: LiveMessage,
        isFirst: Boolean,
        settings: Settings,
        scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    ) {
        // Conversion happens inside the launched coroutine, so toWidgetParameters, including the
        // screen-size check, runs on the scope's dispatcher rather than on the caller's thread.
        scope.launch {
            display.showWidget(widget.toWidgetParameters(isFirst, settings))
        }
    }

    /**
     * Preloads the icon into Glide's cache so it is ready when the first message shows.
     */
    fun loadIcon(url: String, scope: CoroutineScope) {
        // Runs on whatever dispatcher the caller's scope uses; nothing here waits for the preload
        // to finish.
        scope.launch {
            Glide.with(context).load(url).preload()
        }
    }

    /**
     * The when has no else branch, so every LiveMessage subtype must be matched here; isFirst is
     * passed through unchanged in all six branches.
     */
    fun LiveMessage.toWidgetParameters(
        isFirst: Boolean,
        settings: Settings
    ) = when (this) {
        is LiveMessage.LiveMessageText -> WidgetViewParameters(
            cta = false,
            text = text,
            isFirst = isFirst,
            type = QuestionType.MESSAGE,
            iconUrl = settings.iconUrl,
            title = settings.title,
            subtitle = settings.subtitle,
            isAnswered = true,
            hasMargin = true
        )

        is LiveMessage.LiveInput -> WidgetViewParameters(
            cta = true,
            text = "",
            isFirst = isFirst,
            type = if (inputType == "email") QuestionType.EMAIL else QuestionType.INPUT,
            textColor = settings.params?.responseTextColor,
            backgroundColor = settings.params?.responseBackgroundColor,
            isAnswered = isAnswered,
            answeredText = answeredText,
            shouldForceLeft = false,
            hasMargin = true
        )

        is LiveMessage.LiveScore -> {
            // This local list shadows the message's buttons property, which is why the source list
            // is read as this.buttons.
            val buttons = mutableListOf<WidgetViewButton>()
            // Inside the lambda, id resolves to the message's id because it is only a parameter,
            // so every button carries the same message id, and all buttons start unselected.
            this.buttons.forEach {
                buttons.add(
                    WidgetViewButton(
                        id = id,
                        actionId = it.actionId,
                        emoji = it.emoji,
                        text = it.text,
                        selected = false
                    )
                )
            }
            // Text lists each emoji on its own line, so emojis A and B give A, a newline, then B.
            // Left alignment is forced only on large screens with six or more buttons; five
            // buttons stay unforced.
            WidgetViewParameters(
                cta = true,
                text = this.buttons.joinToString(separator = "\n") { it.emoji },
                isFirst = isFirst,
                type = QuestionType.SCORE,
                textColor = settings.params?.responseTextColor,
                backgroundColor = settings.params?.responseBackgroundColor,
                buttonList = buttons,
                isAnswered = isAnswered,
                shouldForceLeft =
                    deviceConfigurationRepository.isLargeScreen() && this.buttons.size > 5,
            )
        }

        is LiveMessage.LiveButtons -> {
            // Built as in the score branch, with the message id on every button and none selected.
            val buttons = mutableListOf<WidgetViewButton>()
            this.buttons.forEach {
                buttons.add(
                    WidgetViewButton(
                        id = id,
                        actionId = it.actionId,
                        emoji = it.emoji,
                        text = it.text,
                        selected = false
                    )
                )
            }
            // Each text line is the emoji, a space, then the button text; unlike the score branch,
            // shouldForceLeft and hasMargin keep their false defaults.
            WidgetViewParameters(
                cta = true,
                text = this.buttons.joinToString(separator = "\n") { "${it.emoji} ${it.text}" },
                isFirst = isFirst,
                type = QuestionType.BUTTONS,
                textColor = settings.params?.responseTextColor,
                backgroundColor = settings.params?.responseBackgroundColor,
                buttonList = buttons,
                isAnswered = isAnswered,
            )
        }

        // An empty message shows as a typing indicator with the icon but no title, and counts as
        // unanswered.
        LiveMessage.LiveEmpty -> {
            WidgetViewParameters(
                cta = false,
                text = "",
                isFirst = isFirst,
                type = QuestionType.TYPING,
                iconUrl = settings.iconUrl,
                isAnswered = false,
                hasMargin = true
            )
        }

        // A closed conversation renders a centered end marker with no icon, colors or margin.
        LiveMessage.LiveClosed -> {
            WidgetViewParameters(
                cta = false,
                text = "",
                isFirst = isFirst,
                type = QuestionType.END,
                isAnswered = false,
                isCentered = true
            )
        }
    }
}

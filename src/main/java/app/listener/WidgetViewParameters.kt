/*
 * Carries everything the display needs to render one widget message; WidgetController builds one
 * for each kind of live message and leaves unused optional fields at their defaults.
 */
package app.listener

import app.renlera.sdk.survey.model.QuestionType

internal data class WidgetViewParameters(
    val cta: Boolean,
    val text: String,
    val isFirst: Boolean,
    val type: QuestionType,
    val iconUrl: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val buttonList: List<WidgetViewButton>? = null,
    val isAnswered: Boolean,
    val answeredText: String? = null,
    val shouldForceLeft: Boolean = false,
    val hasMargin: Boolean = false,
    val isCentered: Boolean = false
)

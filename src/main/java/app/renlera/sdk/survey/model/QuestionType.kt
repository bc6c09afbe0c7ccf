package app.renlera.sdk.survey.model

/**
 * Kind of widget shown for a live message.
 */
enum class QuestionType {
    MESSAGE,
    TYPING,
    BUTTONS,
    SCORE,
    INPUT,
    EMAIL,
    END
}

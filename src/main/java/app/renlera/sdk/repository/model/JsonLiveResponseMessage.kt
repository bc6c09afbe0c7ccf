/*
 * Moshi models for one live question frame: the question sits under payload, with its messages and
 * a call to action that may carry an input, choices or scores.
 */
package app.renlera.sdk.repository.model

import com.squareup.moshi.JsonClass

/**
 * A "response.question" frame of the live socket.
 */
@JsonClass(generateAdapter = true)
data class JsonLiveResponseMessage(val payload: Payload) {

    /**
     * The payload holds exactly one question.
     */
    @JsonClass(generateAdapter = true)
    data class Payload(val question: Question)

    /**
     * Messages and callToAction are both required, so a frame without either fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class Question(val id: String, val messages: List<Message>, val callToAction: CallToAction)

    /**
     * The message type stays a raw string here; nothing in these classes maps it to an enum.
     */
    @JsonClass(generateAdapter = true)
    data class Message(val id: String, val type: String, val text: String)

    /**
     * At most one of input, choices and scores is expected.
     */
    @JsonClass(generateAdapter = true)
    data class CallToAction(
        val type: String,
        val input: Input?,
        val choices: List<Choice>?,
        val scores: List<Score>?
    )

    /**
     * The input type is a string, and its payload must carry a validation string.
     */
    @JsonClass(generateAdapter = true)
    data class Input(val id: String, val type: String, val payload: InputPayload)

    @JsonClass(generateAdapter = true)
    data class InputPayload(val validation: String)

    /**
     * A choice needs an id and an emoji; its label may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Choice(val id: String, val payload: ChoicePayload)

    @JsonClass(generateAdapter = true)
    data class ChoicePayload(val emoji: String, val label: String?)

    /**
     * A score's value is a nullable string, not a number, and its emoji is required.
     */
    @JsonClass(generateAdapter = true)
    data class Score(val id: String, val payload: ScorePayload)

    @JsonClass(generateAdapter = true)
    data class ScorePayload(val emoji: String, val value: String?)
}

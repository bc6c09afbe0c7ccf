/*
 * Models each kind of message the live survey widget can render. The button, score and input
 * variants hold mutable answer state. LiveEmpty, shown while typing, and LiveClosed, shown at the
 * end, carry no data.
 */
package app.listener

internal sealed class LiveMessage {
    internal data class LiveMessageText(val id: String, val type: String, val text: String) : LiveMessage()
    internal data class LiveButtons(val id: String, val type: String, var buttons: List<LiveButton>, var isAnswered: Boolean) : LiveMessage()
    internal data class LiveInput(val questionId: String, val actionId: String, val type: String, val inputType: String, var isAnswered: Boolean, var answeredText: String?) : LiveMessage()
    internal data class LiveScore(val id: String, val type: String, var buttons: List<LiveButton>, var isAnswered: Boolean) : LiveMessage()
    internal object LiveEmpty : LiveMessage()
    internal object LiveClosed : LiveMessage()
}

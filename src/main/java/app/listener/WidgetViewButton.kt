/*
 * Describes one selectable widget button and whether it is selected.
 */
package app.listener

internal data class WidgetViewButton(
    val id: String,
    val actionId: String,
    val emoji: String,
    val text: String?,
    val selected: Boolean
)

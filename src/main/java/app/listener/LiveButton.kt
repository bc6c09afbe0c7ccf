/*
 * One answer option for button and score messages. Its text may be null.
 */
package app.listener

internal data class LiveButton(val actionId: String, val emoji: String, val text: String?)

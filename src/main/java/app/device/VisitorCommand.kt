/*
 * Commands that set the visitor's id or property map through the identity handler.
 */
package app.device

sealed class VisitorCommand : Command() {

    class SetVisitorId(val uniqueVisitorId: String) : VisitorCommand()
    class SetVisitorProperties(val visitorProperties: HashMap<String, Any?>) : VisitorCommand()
}

package app.device

sealed class TrackingCommand : Command() {

    /**
     * Stores one event; attributes may be null.
     */
    class TrackEventCommand(
        val name: String,
        val type: String,
        val attributes: HashMap<String, Any>?
    ) : TrackingCommand()

    /**
     * Uploads the stored events that are not sent yet.
     */
    object SendEvents : TrackingCommand()
}

/*
 * Wraps each visitor change in a command and submits it to the command processor instead of
 * applying it here.
 */
package identity

import app.config.sources.CommandProcessor
import app.device.VisitorCommand
import javax.inject.Inject

/**
 * Queues the visitor commands on the command processor.
 */
internal class IdentityUseCase @Inject constructor(
    private val commandProcessor: CommandProcessor,
) {
    fun setVisitorId(visitorId: String) {
        commandProcessor.submit(VisitorCommand.SetVisitorId(visitorId))
    }

    fun setVisitorProperties(visitorProperties: HashMap<String, Any>) {
        // Copies the map so that later changes made by the caller do not alter the queued command.
        commandProcessor.submit(VisitorCommand.SetVisitorProperties(HashMap(visitorProperties)))
    }
}

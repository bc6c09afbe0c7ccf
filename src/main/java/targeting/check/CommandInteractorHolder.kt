/*
 * Wraps one injected command processor, exposed as a public property.
 */
package targeting.check

import app.config.sources.CommandProcessor
import javax.inject.Inject

internal class CommandInteractorHolder @Inject constructor(
    val commandInteractor: CommandProcessor,
)

package checks

import app.config.sources.CommandProcessor
import dagger.internal.Factory
import javax.inject.Provider
import targeting.check.CommandInteractorHolder

/**
 * Wraps the command processor in a new CommandInteractorHolder on each get().
 */
internal class CommandInteractorHolderFactory(
  val commandProcessorProvider: Provider<CommandProcessor>
) : Factory<CommandInteractorHolder> {
  /**
   * A new holder on every call; holders built here share whatever processor the provider returns.
   */
  override fun `get`(): CommandInteractorHolder = CommandInteractorHolder(commandProcessorProvider.get())
}

package injector

import app.renlera.sdk.init.model.InitConfig
import app.sdk2.CacheCommandHandler
import app.device.InitCommand

/**
 * Saves the channel id of the given config, then queues the init command and processes the queue.
 */
internal class InitConfigLambda(private val owner: CommandViewModelInjector,
                       private val config: InitConfig
) {
    operator fun invoke() {

        val cacheHandler: CacheCommandHandler = owner.commandInteractor
        val commandProcessor = cacheHandler.commandInteractor

        // The channel id is saved before the init command is queued, so it is stored before
        // processQueue runs the command.
        cacheHandler.cacheRepository.saveChannelId(config.channelId)
        commandProcessor.submit(InitCommand.Initialize(config))

    }
}

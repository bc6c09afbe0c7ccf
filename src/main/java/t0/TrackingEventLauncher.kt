/*
 * Moves event tracking off the caller's thread by launching a coroutine. Inside it, a screen event
 * first records the current screen, then every event is submitted as a TrackEventCommand.
 */
package t0

import app.device.TrackingCommand
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import config.TargetCacheRepository
import targeting.check.CommandInteractorHolder

internal class TrackingEventLauncher @Inject constructor(
    private val trackingEventCommandInteractor: CommandInteractorHolder,
    private val targetCacheRepository: TargetCacheRepository
) {

    /**
     * Tracks an event on [coroutineScope]. Screen events also store
     * the screen name for targeting.
     */
    fun trackEvent(
        name: String,
        type: String,
        properties: HashMap<String, Any>?,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    ) {
        // The default scope is a new one on every call and is not kept, so the caller cannot
        // cancel the launched work.
        coroutineScope.launch {
            // The match is exact and case-sensitive, so only the type "screen" updates the current
            // screen, and it does so before the command is submitted.
            if (type == "screen") {
                targetCacheRepository.setCurrentScreen(name)
            }

            val record = TrackingCommand.TrackEventCommand(name, type, properties)
            trackingEventCommandInteractor.commandInteractor.submit(record)
        }
    }
}

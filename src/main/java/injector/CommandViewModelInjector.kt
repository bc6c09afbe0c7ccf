/*
 * Receives a CacheCommandHandler by constructor injection and exposes it as commandInteractor.
 */
package injector

import app.sdk2.CacheCommandHandler
import javax.inject.Inject

internal class CommandViewModelInjector @Inject constructor(
        val commandInteractor: CacheCommandHandler
)

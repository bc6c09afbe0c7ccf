/*
 * Holds an injected command processor and user store, both exposed as public properties.
 */
package app.sdk2

import app.config.sources.CommandProcessor
import app.store.UserStore
import javax.inject.Inject

internal class CacheCommandHandler @Inject constructor(
    val commandInteractor: CommandProcessor,
    val cacheRepository: UserStore,
)

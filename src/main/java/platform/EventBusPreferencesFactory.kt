package platform

import config.TargetCacheRepository
import dagger.internal.Factory
import dagger.internal.Preconditions
import di.EventBus

/**
 * Hands the module's TargetCacheRepository to consumers and fails if it is null.
 */
internal class EventBusPreferencesFactory(val module: EventBus) : Factory<TargetCacheRepository> {

    /**
     * The module builds a new cache on every call, so each get() returns a separate instance.
     */
    override fun get(): TargetCacheRepository = Preconditions.checkNotNullFromProvides(module.preferences())
}

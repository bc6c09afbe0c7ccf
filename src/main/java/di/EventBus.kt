/*
 * Dagger module with three unscoped bindings, so each injection calls the method again and gets
 * its own clock, executor or targeting repository.
 */
package di

import config.TargetCacheRepository
import dagger.Module
import dagger.Provides
import data.TargetingRepositoryImpl
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import javax.inject.Named
import org.threeten.bp.Clock

/**
 * Provides the clock, the sync executor and the in-memory targeting cache.
 */
@Module
class EventBus {
    @Provides
    fun clock(): Clock = Clock.systemDefaultZone()

    /**
     * The name qualifier must match at each injection site; this executor runs tasks one at a
     * time.
     */
    @Provides
    @Named("TargetServiceExecutor")
    fun scheduler(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @Provides
    internal fun preferences(): TargetCacheRepository = TargetingRepositoryImpl()
}

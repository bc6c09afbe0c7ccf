/*
 * Supplies the module's scheduled executor from scheduler(), throwing instead of handing back a
 * null result.
 */
package di

import dagger.internal.Factory
import dagger.internal.Preconditions
import java.util.concurrent.ScheduledExecutorService

class SchedulerFactory(val module: EventBus) : Factory<ScheduledExecutorService> {

    override fun get(): ScheduledExecutorService = Preconditions.checkNotNullFromProvides(module.scheduler())
}

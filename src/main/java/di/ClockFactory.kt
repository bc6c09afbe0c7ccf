/*
 * Supplies the module's Clock, throwing if clock() returns null.
 */
package di

import dagger.internal.Factory
import dagger.internal.Preconditions
import org.threeten.bp.Clock

class ClockFactory(val module: EventBus) : Factory<Clock> {

    override fun get(): Clock = Preconditions.checkNotNullFromProvides(module.clock())
}

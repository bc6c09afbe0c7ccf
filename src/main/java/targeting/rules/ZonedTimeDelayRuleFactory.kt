/*
 * Dagger factory; each get() takes a clock from the provider, so the rule uses whichever clock is
 * bound.
 */
package targeting.rules

import org.threeten.bp.Clock
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds ZonedTimeDelayRule over the clock.
 */
public class ZonedTimeDelayRuleFactory(
  public val provider: Provider<Clock>
) : Factory<ZonedTimeDelayRule> {
  override fun `get`(): ZonedTimeDelayRule = ZonedTimeDelayRule(provider.get())
}

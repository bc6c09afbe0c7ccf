/*
 * Dagger factory; each get() takes a clock from the provider, so the rule uses whichever clock is
 * bound.
 */
package targeting.rules

import org.threeten.bp.Clock
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds LocalTimeDelayRule over the clock.
 */
public class LocalTimeDelayRuleFactory(
  public val provider: Provider<Clock>
) : Factory<LocalTimeDelayRule> {
  override fun `get`(): LocalTimeDelayRule = LocalTimeDelayRule(provider.get())
}

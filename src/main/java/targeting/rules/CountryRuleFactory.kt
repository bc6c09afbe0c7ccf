package targeting.rules

import dagger.internal.Factory

/**
 * Stateless factory; each get() builds a new AlwaysPassRule.
 */
public class CountryRuleFactory : Factory<AlwaysPassRule> {
  /**
   * Each call returns a new rule; the holder's single factory can serve every injection.
   */
  override fun `get`(): AlwaysPassRule = AlwaysPassRule()

  /**
   * Holder for the shared factory instance.
   */
  public object InstanceHolder {
    @JvmField
    public val instance: CountryRuleFactory = CountryRuleFactory()
  }
}

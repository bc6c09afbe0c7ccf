package targeting.rules

import dagger.internal.Factory

/**
 * Stateless factory; each get() builds a new MobileNetworkRule.
 */
public class LanguageRuleFactory : Factory<MobileNetworkRule> {
  /**
   * No dependencies are needed, so one shared factory instance serves all callers.
   */
  override fun `get`(): MobileNetworkRule = MobileNetworkRule()

  /**
   * Holder for the shared factory instance.
   */
  public object InstanceHolder {
    @JvmField
    public val instance: LanguageRuleFactory = LanguageRuleFactory()
  }
}

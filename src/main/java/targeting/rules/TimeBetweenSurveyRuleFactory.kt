package targeting.rules

import dagger.internal.Factory

/**
 * Stateless factory; each get() builds a new StringListRule.
 */
public class TimeBetweenSurveyRuleFactory : Factory<StringListRule> {
  /**
   * Each call returns a new StringListRule; there are no dependencies to resolve.
   */
  override fun `get`(): StringListRule = StringListRule()

  /**
   * Holder for the shared factory instance.
   */
  public object InstanceHolder {
    @JvmField
    public val instance: TimeBetweenSurveyRuleFactory = TimeBetweenSurveyRuleFactory()
  }
}

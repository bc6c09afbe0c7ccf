/*
 * Always returns PASSING, but the cast rejects any target that is not an AlwaysPassTarget with
 * ClassCastException.
 */
package targeting.rules

import app.model.Target
import app.model.Target.AlwaysPassTarget
import targeting.result.TargetingResult
import javax.inject.Inject

class AlwaysPassRule @Inject constructor(
) : RuleEvaluator {
    override fun evaluate(target: Target, value: Any?): TargetingResult {
        target as AlwaysPassTarget
        return TargetingResult.PASSING
    }
}

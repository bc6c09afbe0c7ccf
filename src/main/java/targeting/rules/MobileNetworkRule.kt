/*
 * Ignores the value argument and decides only from the target's device types.
 */
package targeting.rules

import app.model.DeviceType
import app.model.Target
import app.model.Target.NetworkTarget
import targeting.result.TargetingResult
import javax.inject.Inject

class MobileNetworkRule @Inject constructor(
) : RuleEvaluator {
    override fun evaluate(target: Target, value: Any?): TargetingResult {
        target as NetworkTarget
        // Passes only when MOBILE is among the target's device types, so an empty collection
        // blocks.
        return when (DeviceType.MOBILE in target.deviceTypes) {
            true -> TargetingResult.PASSING
            false -> TargetingResult.BLOCKING
        }
    }

}

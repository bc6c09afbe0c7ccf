/*
 * Checks a device model target against the value from the repository's getBrand() using the
 * target's operator, and ignores the value argument.
 */
package targeting.rules

import app.model.Operators
import app.model.Target
import app.model.Target.DeviceModelTarget
import app.device.DeviceConfigurationRepository
import targeting.result.TargetingResult
import javax.inject.Inject

class DeviceModelRule @Inject constructor(
    private val deviceConfigurationRepository: DeviceConfigurationRepository
) : RuleEvaluator {
    override fun evaluate(target: Target, value: Any?): TargetingResult {
        target as DeviceModelTarget
        val deviceModel = deviceConfigurationRepository.getBrand()
        val operator = Operators.of(target.operator)

        // The target's model is the first operand and the repository value is the second, so
        // operand order matters for non-symmetric operators; true gives PASSING, false gives
        // BLOCKING.
        return if (operator(target.model, deviceModel)) {
            TargetingResult.PASSING
        } else {
            TargetingResult.BLOCKING
        }
    }
}

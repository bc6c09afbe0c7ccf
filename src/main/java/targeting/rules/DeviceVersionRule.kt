/*
 * Checks a device version target against the repository's OS version using the target's operator,
 * and ignores the value argument.
 */
package targeting.rules

import app.model.Operators
import app.model.Target
import app.model.Target.DeviceVersionTarget
import app.device.DeviceConfigurationRepository
import targeting.result.TargetingResult
import javax.inject.Inject

class DeviceVersionRule @Inject constructor(
    private val deviceConfigurationRepository: DeviceConfigurationRepository
) : RuleEvaluator {
    override fun evaluate(target: Target, value: Any?): TargetingResult {
        target as DeviceVersionTarget
        val version = deviceConfigurationRepository.getOsVersion()
        val operator = Operators.of(target.operator)
        // The target's version is the first operand and the device OS version is the second, so
        // ordered comparisons read as "target version versus device version".
        return if (operator(target.version, version)) {
            TargetingResult.PASSING
        } else {
            TargetingResult.BLOCKING
        }
    }
}

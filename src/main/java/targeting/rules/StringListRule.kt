/*
 * Matches an optional string against a target's list of values. evaluate casts its arguments and
 * calls checkValues, which uses all-of matching for negative operators and any-of matching for the
 * rest.
 */
package targeting.rules

import app.model.ComparisonOperator
import app.model.Operators
import app.model.Target
import app.model.Target.StringListTarget
import targeting.result.TargetingResult
import javax.inject.Inject

class StringListRule @Inject constructor(
) : RuleEvaluator {
    fun checkValues(target: StringListTarget, value: String?): TargetingResult {
        // A null or empty value blocks under every operator, before any list entry is checked.
        return if (value.isNullOrEmpty()) TargetingResult.BLOCKING
        else when (target.operator) {
            ComparisonOperator.NOT_EQUAL, ComparisonOperator.NOT_CONTAINS -> {
                // Every listed value has to satisfy the operator
                val operator = Operators.of(target.operator)
                // NOT_EQUAL and NOT_CONTAINS must hold against every entry, so any single match
                // blocks; an empty list passes.
                val passing = target.values.all { operator(value, it) }
                return if (passing) TargetingResult.PASSING else TargetingResult.BLOCKING
            }

            else -> {
                val operator = Operators.of(target.operator)
                // Other operators need only one entry to match, with the value as the first
                // operand, so an empty list blocks; for example, a list where only the second
                // entry matches still passes.
                val passing = target.values.any { operator(value, it) }
                if (passing) TargetingResult.PASSING else TargetingResult.BLOCKING
            }
        }
    }

    override fun evaluate(target: Target, value: Any?): TargetingResult =
        checkValues(target as StringListTarget, value as String?)
}

package targeting.rules

import app.model.Target
import targeting.result.TargetingResult

/**
 * Evaluates one target; [value] is the input the rule compares with, when it needs one.
 */
interface RuleEvaluator {
    /**
     * Overrides inherit this null default and cannot declare a default of their own.
     */
    fun evaluate(target: Target, value: Any? = null): TargetingResult
}

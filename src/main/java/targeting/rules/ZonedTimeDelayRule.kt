/*
 * Holds targeting back until the injected clock reaches a given zoned time plus the target's
 * seconds; evaluate casts its arguments and calls checkDelay.
 */
package targeting.rules

import app.model.Target
import app.model.Target.ZonedDelayTarget
import targeting.result.TargetingResult
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

/**
 * Performs delay rules using seconds.
 */
class ZonedTimeDelayRule @Inject constructor(
    private val clock: Clock
) : RuleEvaluator {
    fun checkDelay(
        target: ZonedDelayTarget,
        time: ZonedDateTime?
    ): TargetingResult {
        // A null time passes. For example, a time of 10:00:00 with 30 seconds blocks at 10:00:20
        // and passes from 10:00:30 onward, because isBefore is false at the boundary.
        return if (time == null) TargetingResult.PASSING
        else (if (ZonedDateTime.now(clock)
                .isBefore(time.plusSeconds(target.seconds))
        ) TargetingResult.BLOCKING
        else TargetingResult.PASSING)
    }

    override fun evaluate(target: Target, value: Any?): TargetingResult =
        checkDelay(target as ZonedDelayTarget, value as ZonedDateTime?)
}

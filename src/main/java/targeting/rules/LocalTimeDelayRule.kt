package targeting.rules

import app.model.Target
import app.model.Target.ClockDelayTarget
import targeting.result.TargetingResult
import org.threeten.bp.Clock
import org.threeten.bp.LocalDateTime
import javax.inject.Inject

/**
 * Applies a local time delay to targeting evaluation: targeting is blocked
 * until the target's delay in seconds has elapsed since the given time.
 */
class LocalTimeDelayRule @Inject constructor(
    private val clock: Clock
) : RuleEvaluator {
    fun checkDelay(
        target: ClockDelayTarget,
        time: LocalDateTime?
    ): TargetingResult {
        // No reference time means no delay applies, so a missing value passes. Otherwise blocks
        // until now reaches time plus target seconds; e.g. time 10:00:00 with 30 seconds blocks
        // until 10:00:30.
        return if (time == null) TargetingResult.PASSING
        else (if (LocalDateTime.now(clock)
                .isBefore(time.plusSeconds(target.seconds))
        ) TargetingResult.BLOCKING
        else TargetingResult.PASSING)
    }

    /**
     * The value must be a LocalDateTime or null, or the cast throws.
     */
    override fun evaluate(target: Target, value: Any?): TargetingResult =
        checkDelay(target as ClockDelayTarget, value as LocalDateTime?)
}

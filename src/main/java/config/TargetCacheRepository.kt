/*
 * Contract for targeting state kept between runs: targets per survey id, the current screen and a
 * time for it, the latest server check, and three intervals.
 */
package config

import app.model.Target
import org.threeten.bp.LocalDateTime
import targeting.result.TargetingCheck

/**
 * Targeting state: rules per survey, current screen token, server check and refresh intervals.
 */
internal interface TargetCacheRepository {
    /**
     * Keys are survey ids, and each list holds that survey's targets.
     */
    fun setTargeting(targeting: Map<String, List<Target>>)

    fun getTargeting(): Map<String, List<Target>>

    /**
     * A null screen is accepted.
     */
    fun setCurrentScreen(screen: String?)

    fun getCurrentScreen(): String?

    fun getCurrentScreenTime(): LocalDateTime?

    fun setTargetingCheck(targetingCheck: TargetingCheck)

    /**
     * Nullable, unlike the targeting getter, so callers must handle the case where no check is
     * stored.
     */
    fun getTargetingCheck(): TargetingCheck?

    fun setLocalTargetingRefreshTime(localTargetingRefreshTime: Long)

    fun getLocalTargetingRefreshTime(): Long

    fun setRemoteTargetingRefreshTime(remoteTargetingRefreshTime: Long)

    fun getRemoteTargetingRefreshTime(): Long

    fun setEventSubmissionTime(eventSubmissionTime: Long)

    fun getEventSubmissionTime(): Long
}

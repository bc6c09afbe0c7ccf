package config

import app.model.Target
import org.threeten.bp.LocalDateTime
import targeting.result.TargetingCheck

/**
 * Targeting state: rules per survey, current screen token, server check and refresh intervals.
 */
internal interface TargetCacheRepository {
    fun setTargeting(targeting: Map<String, List<Target>>)

    fun getTargeting(): Map<String, List<Target>>

    fun setLastToken(token: String?)

    fun getLastToken(): String?

    fun getLastTokenTime(): LocalDateTime?

    fun setTargetingCheck(targetingCheck: TargetingCheck)

    fun getTargetingCheck(): TargetingCheck?

    fun setCheckInterval(checkInterval: Long)

    fun getCheckInterval(): Long

    fun setSessionTimeout(sessionTimeout: Long)

    fun getSessionTimeout(): Long

    fun setRefreshInterval(refreshInterval: Long)

    fun getRefreshInterval(): Long
}

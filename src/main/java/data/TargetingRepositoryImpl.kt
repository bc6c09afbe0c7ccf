package data

import config.TargetCacheRepository
import app.model.Target
import org.threeten.bp.LocalDateTime
import targeting.result.TargetingCheck
import token.TimestampedToken

/**
 * Only the setters are synchronized; getters read the fields without the lock, so a reader may
 * miss the newest value.
 */
internal class TargetingRepositoryImpl : TargetCacheRepository {
    private var targeting: Map<String, List<Target>> = emptyMap()
    private var targetingCheck: TargetingCheck? = null
    private var lastToken: TimestampedToken? = null
    /**
     * Defaults apply until the setters are called; the shown code gives no unit for these values.
     */
    private var checkInterval: Long = 15L
    private var sessionTimeout: Long = 30L
    private var refreshInterval: Long = 30L

    @Synchronized
    override fun setTargeting(targeting: Map<String, List<Target>>) {
        this.targeting = targeting
    }

    override fun getTargeting(): Map<String, List<Target>> {
        return targeting
    }

    @Synchronized
    override fun setLastToken(token: String?) {
        // Stamps the token with the local time of the call; passing null clears both the token and
        // its time.
        lastToken = token?.let { TimestampedToken(it, LocalDateTime.now()) }
    }

    override fun getLastToken(): String? {
        return this.lastToken?.token
    }

    override fun getLastTokenTime(): LocalDateTime? {
        return this.lastToken?.time
    }

    @Synchronized
    override fun setTargetingCheck(targetingCheck: TargetingCheck) {
        this.targetingCheck = targetingCheck
    }

    override fun getTargetingCheck(): TargetingCheck? {
        return targetingCheck
    }

    @Synchronized
    override fun setCheckInterval(checkInterval: Long) {
        this.checkInterval = checkInterval
    }

    override fun getCheckInterval(): Long {
        return checkInterval
    }

    @Synchronized
    override fun setSessionTimeout(sessionTimeout: Long) {
        this.sessionTimeout = sessionTimeout
    }

    override fun getSessionTimeout(): Long {
        return sessionTimeout
    }

    @Synchronized
    override fun setRefreshInterval(refreshInterval: Long) {
        this.refreshInterval = refreshInterval
    }

    override fun getRefreshInterval(): Long {
        return refreshInterval
    }
}

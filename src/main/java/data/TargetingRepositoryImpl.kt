/*
 * Holds targeting state in memory: the targeting map, the last targeting check, the current screen
 * with the time it was set, and three interval values. Setters are synchronized on the instance,
 * so two writes never overlap, while getters read the fields without locking. Nothing here is
 * persisted, so every value returns to its default in a new instance.
 */
package data

import config.TargetCacheRepository
import app.model.Target
import org.threeten.bp.LocalDateTime
import targeting.result.TargetingCheck
import token.TimestampedToken

internal class TargetingRepositoryImpl : TargetCacheRepository {
    /**
     * This starts empty, so a lookup before setTargeting finds no targets for any key.
     */
    private var targeting: Map<String, List<Target>> = emptyMap()
    /**
     * This stays null until the first setTargetingCheck, and no setter here clears it afterwards.
     */
    private var targetingCheck: TargetingCheck? = null
    /**
     * The screen name and its time are stored together, so the two getters always agree on whether
     * a screen is set.
     */
    private var currentScreen: TimestampedToken? = null
    /**
     * The defaults are 15 for local refresh and 30 for remote refresh and event submission. No
     * unit is applied here, and callers read the raw numbers.
     */
    private var localTargetingRefreshTime: Long = 15L
    private var remoteTargetingRefreshTime: Long = 30L
    private var eventSubmissionTime: Long = 30L

    @Synchronized
    override fun setTargeting(targeting: Map<String, List<Target>>) {
        // The map is stored as given, not copied.
        this.targeting = targeting
    }

    override fun getTargeting(): Map<String, List<Target>> {
        return targeting
    }

    @Synchronized
    override fun setCurrentScreen(screen: String?) {
        // Stamps the screen with the local time of the call; passing null clears both the screen
        // and its time.
        currentScreen = screen?.let { TimestampedToken(it, LocalDateTime.now()) }
    }

    override fun getCurrentScreen(): String? {
        return this.currentScreen?.token
    }

    override fun getCurrentScreenTime(): LocalDateTime? {
        // This is the local time at which setCurrentScreen was last called with a non-null screen.
        return this.currentScreen?.time
    }

    @Synchronized
    override fun setTargetingCheck(targetingCheck: TargetingCheck) {
        this.targetingCheck = targetingCheck
    }

    override fun getTargetingCheck(): TargetingCheck? {
        return targetingCheck
    }

    @Synchronized
    override fun setLocalTargetingRefreshTime(localTargetingRefreshTime: Long) {
        this.localTargetingRefreshTime = localTargetingRefreshTime
    }

    override fun getLocalTargetingRefreshTime(): Long {
        return localTargetingRefreshTime
    }

    @Synchronized
    override fun setRemoteTargetingRefreshTime(remoteTargetingRefreshTime: Long) {
        this.remoteTargetingRefreshTime = remoteTargetingRefreshTime
    }

    override fun getRemoteTargetingRefreshTime(): Long {
        return remoteTargetingRefreshTime
    }

    @Synchronized
    override fun setEventSubmissionTime(eventSubmissionTime: Long) {
        this.eventSubmissionTime = eventSubmissionTime
    }

    override fun getEventSubmissionTime(): Long {
        return eventSubmissionTime
    }
}

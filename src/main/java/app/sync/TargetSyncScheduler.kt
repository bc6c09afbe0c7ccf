/*
 * Runs periodic background sync as one repeating task. start reads three intervals from
 * TargetCacheRepository and schedules runSyncCycle every 10 seconds on the injected executor. On
 * each tick, channel refresh, target sync and event sending are submitted only once their own due
 * time has passed, and rule checking is always submitted. The due times and intervals are plain
 * fields shared by start and the ticking task, and isDue treats a missing due time as due.
 */
package app.sync

import app.device.TargetCommand
import app.device.TrackingCommand
import targeting.check.CommandInteractorHolder
import config.TargetCacheRepository
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.LocalDateTime

@Singleton
internal class TargetSyncScheduler @Inject constructor(
    @Named("TargetServiceExecutor") private val scheduler: ScheduledExecutorService,
    private val targetingCommandInteractorProvider: Provider<CommandInteractorHolder>,
    private val trackingEventCommandInteractor: CommandInteractorHolder,
    private val targetCacheRepository: TargetCacheRepository
) {
    /**
     * Set to true only after the task is scheduled, so a second start does not schedule again; no
     * code in this class sets it back to false.
     */
    val running = AtomicBoolean(false)
    var scheduledTask: ScheduledFuture<*>? = null

    private var nextTargetingDue: LocalDateTime? = null
    private var nextRemoteTargetingDue: LocalDateTime? = null
    private var nextTrackingDue: LocalDateTime? = null

    private var targetingIntervalSeconds: Long = 15L
    private var remoteTargetingIntervalSeconds: Long = 30L
    private var trackingIntervalSeconds: Long = 30L

    fun start() {
        // The intervals are read again on every start call, even while already running, so a later
        // call changes the spacing used by later ticks.
        targetingIntervalSeconds = targetCacheRepository.getLocalTargetingRefreshTime()
        remoteTargetingIntervalSeconds = targetCacheRepository.getRemoteTargetingRefreshTime()
        trackingIntervalSeconds = targetCacheRepository.getEventSubmissionTime()

        if (!running.get()) {
            // Targeting is deferred by one interval, while remote targeting and tracking-event stay
            // null and so fire on the first tick.
            nextTargetingDue = LocalDateTime.now().plusSeconds(targetingIntervalSeconds)
            // Ticks every 10 seconds; each command runs only once its own interval has elapsed
            scheduledTask = scheduler.scheduleAtFixedRate(
                { runSyncCycle() },
                0,
                10L,
                TimeUnit.SECONDS
            )

            running.set(true)
        }
    }

    private fun runSyncCycle() {
        // Due times only advance on ticks, so an interval is in effect rounded up to a multiple of
        // 10 seconds. With 15 seconds, targeting is due at 15, fires on the tick at 20, is set for
        // 35 and fires again at 40.
        if (isDue(nextTargetingDue)) {
            targetingCommandInteractorProvider.get().commandInteractor.submit(TargetCommand.RefreshChannel)
            nextTargetingDue = LocalDateTime.now().plusSeconds(targetingIntervalSeconds)
        }

        if (isDue(nextRemoteTargetingDue)) {
            targetingCommandInteractorProvider.get().commandInteractor.submit(TargetCommand.SyncTargets)
            nextRemoteTargetingDue = LocalDateTime.now().plusSeconds(remoteTargetingIntervalSeconds)
        }

        if (isDue(nextTrackingDue)) {
            trackingEventCommandInteractor.commandInteractor.submit(TrackingCommand.SendEvents)
            nextTrackingDue = LocalDateTime.now().plusSeconds(trackingIntervalSeconds)
        }

        // Rule checking runs on every tick, about every 10 seconds, independent of any interval.
        targetingCommandInteractorProvider.get().commandInteractor.submit(TargetCommand.CheckRules)
    }

    /**
     * The comparison is strict, so a due time exactly equal to now is not yet due.
     */
    private fun isDue(time: LocalDateTime?): Boolean {
        return time?.isBefore(LocalDateTime.now()) ?: true
    }
}

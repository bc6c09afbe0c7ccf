/*
 * Runs device commands one at a time in arrival order. submit adds a command to the shared
 * CommandQueue and launches an IO coroutine that drains the queue under a mutex, passing each
 * command by subtype to one of the injected handlers. Each command is peeked, handled, then
 * polled, so it stays at the head while its handler runs. Queue reads use the queue's own monitor,
 * the same lock enqueue takes.
 */
package app.config.sources

import app.device.Command
import app.device.CommandQueue
import app.device.InitCommand
import app.device.SurveyCommand
import app.device.TargetCommand
import app.device.TrackingCommand
import app.device.VisitorCommand
import app.factory.LiveSurveyInteractor
import app.info.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.renlera.RenleraLogger
import identity.IdentityInteractor
import targeting.check.TargetCheckSync
import targeting.check.TargetRulesChecker
import org.threeten.bp.ZonedDateTime
import app.sdk2.SdkInitializer
import javax.inject.Inject
import javax.inject.Singleton
import jobs.QueueRunner
import jobs.QueueStore

/**
 * The mutex only keeps drains apart if every caller shares this one instance.
 */
@Singleton
internal class CommandProcessor
@Inject
constructor(
    val cmdQueue: CommandQueue,
    val initInteractor: SdkInitializer,
    val startSurveyInteractor: LiveSurveyInteractor,
    val identityInteractor: IdentityInteractor,
    val targetingCheckRulesInteractor: TargetRulesChecker,
    val targetingRefreshInteractor: TargetCheckSync,
    val trackingEventInteractor: QueueStore,
    val trackingEventSendingInteractor: QueueRunner,
    val logger: RenleraLogger,
    val renleraLog: AppInfo,
) {

    // A coroutine that finds this held suspends until the running drain finishes, then finds the
    // queue empty or drains what arrived meanwhile.
    val mutex: Mutex = Mutex()

    // The command is enqueued before launching, so either a running drain or the new coroutine is
    // sure to see it.
    fun submit(command: Command) {
        cmdQueue.enqueue(command)
        processQueue()
    }

    fun processQueue() {

        // The scope is created per call and not kept. If a handler throws, withLock releases the
        // mutex, the coroutine ends, and the command stays at the head for the next drain.
        CoroutineScope(Dispatchers.IO).launch {
            // Only one coroutine drains the queue at a time
            mutex.withLock {

                logger.log("Command : starting queue processing ...")

                // The monitor is held only for the check and the peek, not while a handler runs,
                // so submit is not blocked during long commands.
                while (synchronized(cmdQueue) { cmdQueue.queue.isNotEmpty() }) {
                    // The loop condition and this being the only removal in the shown code keep
                    // the head non-null, which the !! below relies on.
                    val command: Command? = synchronized(cmdQueue) { cmdQueue.queue.peek() }

                    renleraLog.log("Command", "cmd ${command?.javaClass?.canonicalName}")

                    when (command) {
                        is InitCommand.Initialize -> {
                            // delay suspends without blocking an IO thread, but every command
                            // queued behind this one waits the full 2000 ms too.
                            delay(2000)
                            initInteractor.initialize(command.config)
                        }
                        is SurveyCommand.FetchSurveys -> {
                            startSurveyInteractor.startSurveys(command.surveyIdList)
                        }
                        is VisitorCommand.SetVisitorId -> {
                            identityInteractor.setVisitorId(command.uniqueVisitorId)
                        }
                        is VisitorCommand.SetVisitorProperties -> {
                            identityInteractor.setVisitorProperties(command.visitorProperties)
                        }
                        is TargetCommand.CheckRules -> {
                            targetingCheckRulesInteractor.checkRules()
                        }
                        is TargetCommand.SyncTargets -> {
                            targetingRefreshInteractor.syncTargetCheck()
                        }
                        is TrackingCommand.TrackEventCommand -> {
                            // The timestamp is taken when the command is processed, so queue
                            // backlog shifts it later than the submit time.
                            trackingEventInteractor.schedule(
                                command.name,
                                command.type,
                                ZonedDateTime.now(),
                                command.attributes
                            )
                        }
                        is TrackingCommand.SendEvents -> {
                            trackingEventSendingInteractor.sendEvents()
                        }
                        is TargetCommand.RefreshChannel -> {
                            targetingRefreshInteractor.refreshChannel()
                        }
                        else -> {
                            // Unknown subtypes are only logged, then removed like handled
                            // commands.
                            logger.log("Command : command ${command!!::class} not implemented")
                        }
                    }

                    // A command is removed only after its handler returns.
                    synchronized(cmdQueue) {
                        cmdQueue.queue.poll()
                    }
                }

                logger.log("Command : ending queue processing")
            }
        }
    }
}

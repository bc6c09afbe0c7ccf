/*
 * Tests the targeting checker and the scheduler inside an SDK graph built by hand, with no
 * Renlera.initialize. The setup takes the command processor's mutex and never frees it, so
 * commands that the checker and the scheduler submit stay in the command queue. The tests read
 * that queue as copies, and the scheduler's task is cancelled after each test.
 */
package targeting.check

import android.os.Build
import app.device.Command
import app.device.SurveyCommand
import app.device.TargetCommand
import app.device.TrackingCommand
import app.di.CoreModule
import app.di.NetworkModule
import app.di.RenleraAppComponent
import app.di.RenleraModule
import app.model.ComparisonOperator.EQUAL
import app.model.ComparisonOperator.NOT_EQUAL
import app.model.Target
import app.renlera.sdk.HostActivity
import app.renlera.sdk.Renlera
import com.jakewharton.threetenabp.AndroidThreeTen
import di.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import targeting.result.TargetingCheck
import targeting.result.TargetingResult.BLOCKING
import targeting.result.TargetingResult.PASSING

/**
 * The SDK's own object graph with its command processor held (its mutex taken), so commands stay in the
 * command queue: what TargetRulesChecker hands to SendSurveyIdsInteractor and what the scheduler submits can be read there.
 */
@RunWith(RobolectricTestRunner::class)
class TargetRulesCheckerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: RenleraAppComponent

    @Before
    fun graph() {
        AndroidThreeTen.init(app)
        Renlera.context = app
        c = RenleraAppComponent(RenleraModule(Renlera), NetworkModule(), EventBus(), CoreModule())
        // tryLock must succeed; otherwise the processor could already be running commands and the
        // queue would not hold them.
        assertTrue(c.appConfig.get().mutex.tryLock())
    }

    @After
    fun stopScheduler() {
        // cancel(false) lets a tick that is already running finish but stops the later ones.
        c.syncStore.get().scheduledTask?.cancel(false)
    }

    /**
     * The queue is copied under its own monitor, because a scheduler thread may add to it
     * meanwhile.
     */
    private fun queued(): List<Command> = c.deviceInfo.get().let { synchronized(it) { it.queue.toList() } }

    private fun handedOn() = queued().filterIsInstance<SurveyCommand.FetchSurveys>().map { it.surveyIdList }

    /** Client rules, server results and tried surveys decide the one batch of ids handed on. */
    @Test
    fun checkRulesHandsOnOnlyPassingSurveys() {
        val cache = c.preferences.get()
        cache.setCurrentScreen("Home")
        cache.setTargeting(linkedMapOf(
            "s-pass" to listOf(Target.AlwaysPassTarget("a"), Target.ServerTarget("k1")),
            "s-home" to listOf(Target.StringListTarget("b", EQUAL, listOf("Home"))),
            "s-server" to listOf(Target.AlwaysPassTarget("c"), Target.ServerTarget("k2")),
            "s-screen" to listOf(Target.StringListTarget("d", EQUAL, listOf("Checkout"))),
            "s-tried" to listOf(Target.AlwaysPassTarget("e"))
        ))
        cache.setTargetingCheck(TargetingCheck(emptyMap(), mapOf(
            "s-pass" to mapOf("k1" to true), "s-server" to mapOf("k1" to true, "k2" to false))))
        c.userStore.get().addSkippedSurveyId("s-tried")

        c.ruleChecker.get().checkRules()
        // s-pass passes and its k1 answer is true, and s-home's screen is Home. s-server is
        // blocked by k2 = false (its k1 is not asked), s-screen wants Checkout, and s-tried is
        // skipped. The result is one FetchSurveys with two ids.
        assertEquals(listOf(listOf("s-pass", "s-home")), handedOn())

        // while a survey is open nothing is evaluated or handed on
        c.userStore.get().setSurveyOpen(true)
        c.ruleChecker.get().checkRules()
        // There is still one FetchSurveys, so the second call queued none.
        assertEquals(1, handedOn().size)
    }

    /** Device model (Build.BRAND) and version (API level) rules with this device's values. */
    @Test
    fun deviceModelAndVersionRules() {
        val model = c.logger.get()
        val version = c.deviceSettings.get()
        assertEquals(PASSING, model.evaluate(Target.DeviceModelTarget("m", EQUAL, Build.BRAND)))
        assertEquals(BLOCKING, model.evaluate(Target.DeviceModelTarget("m", NOT_EQUAL, Build.BRAND)))
        // These expect the tests to run at API level 35, so the other level blocks.
        assertEquals(PASSING, version.evaluate(Target.DeviceVersionTarget("v", EQUAL, "35")))
        assertEquals(BLOCKING, version.evaluate(Target.DeviceVersionTarget("v", EQUAL, "34")))
    }

    /** The scheduler ticks at once on resume (RefreshChannel deferred), stops on the last pause and restarts on resume. */
    @Test
    fun schedulerStopsOnPauseAndRestartsOnResume() {
        val callbacks = c.screenManager.get()
        val scheduler = c.syncStore.get()
        callbacks.tracking.set(true)
        // The callbacks are registered by hand, since no initialize does it in this graph.
        app.registerActivityLifecycleCallbacks(callbacks)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup()
        assertTrue(scheduler.running.get())

        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s of real time. The held mutex keeps queued commands from running, so
        // the first tick's commands are all still there.
        while (TargetCommand.CheckRules !in queued() && System.currentTimeMillis() < end) Thread.sleep(20)
        val first = queued()
        assertTrue("first tick: $first", first.containsAll(listOf(TargetCommand.SyncTargets, TrackingCommand.SendEvents, TargetCommand.CheckRules)))
        assertFalse("RefreshChannel is deferred: $first", TargetCommand.RefreshChannel in first)

        activity.pause()
        assertFalse(scheduler.running.get())
        // Pausing the only activity is the last pause, so the task is cancelled.
        assertTrue(scheduler.scheduledTask!!.isCancelled)

        activity.resume()
        assertTrue(scheduler.running.get())
        // A cancelled future cannot be uncancelled, so this is a new task scheduled on resume.
        assertFalse(scheduler.scheduledTask!!.isCancelled)
    }
}

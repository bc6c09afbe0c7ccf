package app.renlera.sdk.core

import android.app.Application
import app.di.AppComponent
import app.di.RenleraAppComponent
import app.renlera.sdk.StubTest
import kotlin.concurrent.thread
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** What the init, identity and tracking tests share: the SDK's graph, its log, work off the main thread. */
abstract class JobTest : StubTest() {
    /**
     * A getter, so each read gets Robolectric's current application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The graph the last Renlera.initialize built. */
    val graph get() = AppComponent.ComponentHolder.component as RenleraAppComponent

    /** The lines Renlera.onLog received. */
    fun sdkLog(): List<String> = ShadowLog.getLogsForTag("Renlera").map { it.msg }

    /**
     * True when this graph's command queue is drained: a command stays queued until it has run, so a
     * command that throws keeps this false.
     */
    fun idle(g: RenleraAppComponent = graph): Boolean {
        val processor = g.appConfig.get()
        // Both must hold: an empty queue and a free mutex.
        return synchronized(processor.cmdQueue) { processor.cmdQueue.queue.isEmpty() } && !processor.mutex.isLocked
    }

    /** Runs [block] on a worker thread (Room refuses the main thread) and returns its result. */
    fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        // join orders the write to result before the read below. runCatching catches every
        // Throwable, so result is never null here and getOrThrow rethrows on the caller.
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** This test's graph must not send into the next test. */
    @After
    fun stopGraph() {
        // A test that never built a graph has nothing to drain; the cast then fails and this
        // returns.
        val g = runCatching { graph }.getOrNull() ?: return
        // A timeout here is swallowed: fail throws an AssertionError that runCatching catches, so
        // cleanup never fails the test.
        runCatching { await("the command queue to drain", 10) { idle(g) } }
    }
}

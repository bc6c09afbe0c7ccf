package app.renlera.sdk

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.WindowManager
import android.widget.FrameLayout
import app.di.AppComponent
import app.di.RenleraAppComponent
import app.renlera.stub.StubServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Base of the SDK's tests: the stub server on this machine, the SDK pointed at it, a host activity. */
abstract class StubTest {
    lateinit var stub: StubServer

    @Before
    fun startStub() {
        // Robolectric sends android.util.Log output to stdout, so a failing test shows the SDK's
        // log lines.
        ShadowLog.stream = System.out
        serve(StubServer())
    }

    /** Starts [server] and points the SDK at it. */
    fun serve(server: StubServer) {
        stub = server
        stub.start()
        // These are set after start so the URLs carry the port the server bound.
        System.setProperty("renlera.rpc.url", stub.rpcUrl)
        System.setProperty("renlera.live.url", stub.liveUrl)
    }

    /** This test's graph must not tick against the next test's server. */
    @After
    fun stopStub() {
        // runCatching covers tests that built no graph. cancel(false) lets a tick that is already
        // running finish rather than interrupting it.
        runCatching { (AppComponent.ComponentHolder.component as RenleraAppComponent).syncStore.get().scheduledTask?.cancel(false) }
        stub.shutdown()
    }

    /** Starts and resumes a host activity, as the app's own screen. */
    fun launch(): Activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    /** Runs the main looper until [condition] holds, failing with [what] after [seconds]. */
    fun await(what: String, seconds: Long = 20, condition: () -> Boolean) {
        // The deadline is wall-clock time; the looper's simulated clock advances separately in
        // pump.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            pump()
        }
    }

    /** Runs the main looper for [millis] of real time. */
    fun pump(millis: Long = 50) {
        val end = System.currentTimeMillis() + millis
        do {
            // Each round moves the paused main looper 10 ms ahead and runs what is due. The real
            // sleep gives background threads time to post their results. pump(50) does about five
            // rounds, and always at least one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}

/** The app's screen in tests. */
class HostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate, so the window is created with this theme.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) // as the app's manifest may set it
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}

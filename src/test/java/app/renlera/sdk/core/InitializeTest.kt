/*
 * Checks Renlera.initialize end to end against the stub server: the stored channel, respondent and
 * intervals, the app config and user agent sent, the started scheduler and the log line. Then it
 * covers an unknown channel and an unreachable server, where init must finish with no respondent
 * and no crash. Each test waits through JobTest's await and idle helpers before it reads the graph
 * and the stub's records.
 */
package app.renlera.sdk.core

import android.util.Log
import app.renlera.sdk.HostActivity
import app.renlera.sdk.Renlera
import app.renlera.stub.StubServer
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Renlera.initialize against the stub server. */
@RunWith(RobolectricTestRunner::class)
class InitializeTest : JobTest() {

    @Test
    fun initializeConfiguresTheChannelIdentifiesTheVisitorAndStartsTheScheduler() {
        // Three different intervals, so that a mix-up between them shows.
        val data = File.createTempFile("stub-data", ".json").apply { deleteOnExit() }
        // Only the event submission time changes, from 10 to 20, which gives 15, 10 and 20 for the
        // local, remote and event intervals asserted below.
        data.writeText(File("stubs/server/stub-data.json").readText().replace("\"eventSubmissionTime\": 10", "\"eventSubmissionTime\": 20"))
        stub.shutdown()
        // The stub from the base class's setup is replaced before initialize, so serve points the
        // SDK's URLs at the new port first.
        serve(StubServer(data))
        Renlera.initialize(app, "demo-channel", "visitor-1", hashMapOf("plan" to "pro"))
        launch()
        val g = graph
        // The scheduler's first tick asks for a targeting check once the init command is done.
        await("the scheduler's first targeting check", 40) { stub.targetingChecksAnswered.isNotEmpty() }

        val store = g.userStore.get()
        val respondentId = stub.respondentIds["demo-channel"]?.get("visitor-1")
        assertEquals("demo-channel", store.channelId)
        assertEquals(respondentId, store.respondentId)
        assertEquals(mapOf(respondentId to mapOf("plan" to "pro")), stub.visitorProperties)

        val cache = g.preferences.get()
        assertEquals(listOf(15L, 10L, 20L), listOf(cache.getLocalTargetingRefreshTime(), cache.getRemoteTargetingRefreshTime(), cache.getEventSubmissionTime()))
        assertEquals("Demo channel", store.channel?.name)
        // The stub answers a channel with its surveys' ids mapped to their targets, so the cached
        // targeting keys are the channel's survey ids.
        assertEquals(setOf("survey-welcome", "survey-blocked", "survey-server"), cache.getTargeting().keys)
        assertEquals(
            listOf(mapOf("channelId" to "demo-channel", "appVersion" to "1.0", "sdkVersion" to "0.1.0",
                "platform" to "android", "screens" to listOf(HostActivity::class.java.name))),
            stub.appConfigsReceived
        )
        // The lifecycle callbacks saw the resume: the activity is the current screen and the scheduler runs.
        assertEquals("HostActivity", cache.getCurrentScreen())
        assertTrue(g.screenManager.get().targetService.running.get())
        assertEquals(setOf("Renlera android SDK 0.1.0"), stub.userAgents.toSet())
        await("the SDK's log line") { "Channel initialized : Demo channel" in sdkLog() }
    }

    /** Also the identity error path: properties set while no respondent is known send nothing. */
    @Test
    fun unknownChannelIdentifiesNobodyAndDoesNotCrash() {
        // The stub answers 404 for a channel id missing from its data.
        Renlera.initialize(app, "no-such-channel", "visitor-1", hashMapOf("plan" to "pro"))
        launch()
        Renlera.setVisitorProperties(hashMapOf("plan" to "enterprise"))
        await("the init and property commands to run through", 40) { idle() }

        assertTrue("GET /rpc/1.0/channels/no-such-channel HTTP/1.1" in stub.received)
        assertTrue(stub.received.none { "identity" in it || "properties" in it })
        val store = graph.userStore.get()
        assertNull(store.respondentId)
        assertNull(store.channel)
        assertTrue(graph.preferences.get().getTargeting().isEmpty())
    }

    @Test
    fun serverDownIsLoggedAndInitGoesOn() {
        // Binding port 0 takes a free port and use closes it again, so nothing listens there and
        // each request fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        // This replaces the URL the base class's setup set, and it must come before initialize.
        System.setProperty("renlera.rpc.url", "http://127.0.0.1:$closedPort/rpc/")
        Renlera.initialize(app, "demo-channel", "visitor-1")
        launch()
        val g = graph
        await("the init command to run through", 40) { idle() }
        // The scheduler must still start even though the version config could not be fetched.
        await("the scheduler to start without a version config") { g.screenManager.get().targetService.running.get() }

        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg.startsWith("Network error") })
        assertEquals("demo-channel", g.userStore.get().channelId)
        assertNull(g.userStore.get().respondentId)
    }
}

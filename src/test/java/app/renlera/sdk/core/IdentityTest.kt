/*
 * Runs identity through the SDK against the base classes' stub server and graph: after
 * Renlera.initialize and a resumed activity, the visitor id and properties must reach the stub and
 * the stored respondent id. A graph with no channel must send nothing.
 */
package app.renlera.sdk.core

import app.renlera.init.DefaultRenleraInitializer
import app.renlera.sdk.Renlera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Renlera.setVisitorId and Renlera.setVisitorProperties. */
@RunWith(RobolectricTestRunner::class)
class IdentityTest : JobTest() {

    @Test
    fun visitorIdIsIdentifiedAndItsPropertiesSent() {
        Renlera.initialize(app, "demo-channel")
        launch()
        Renlera.setVisitorId("visitor-2")
        Renlera.setVisitorProperties(hashMapOf("plan" to "pro", "age" to 42))
        await("the properties", 40) { stub.visitorProperties.isNotEmpty() }

        val ids = stub.respondentIds["demo-channel"]!!
        assertEquals(setOf("", "visitor-2"), ids.keys) // anonymous at init, then the visitor
        val respondentId = ids["visitor-2"]
        // The stub turns the whole numbers it parses back into Longs, so the Int 42 sent is
        // compared as 42L.
        assertEquals(mapOf(respondentId to mapOf("plan" to "pro", "age" to 42L)), stub.visitorProperties)
        assertEquals(respondentId, graph.userStore.get().respondentId)
    }

    /** The graph is built but no channel is set yet: nothing goes out, the command queue runs on. */
    @Test
    fun visitorCallsBeforeAnyChannelSendNothing() {
        Renlera.context = app
        DefaultRenleraInitializer().initialize(app, Renlera)
        Renlera.setVisitorId("visitor-2")
        Renlera.setVisitorProperties(hashMapOf("plan" to "pro"))
        // Waiting for an empty queue first means the empty record below is not read too early.
        await("the visitor commands to run through") { idle() }

        assertTrue(stub.received.isEmpty())
        assertNull(graph.userStore.get().respondentId)
    }
}

package app.renlera.sdk.core

import app.renlera.sdk.Renlera
import app.renlera.stub.StubServer
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Renlera.trackEvent / trackScreen, and the scheduler's event send. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest : JobTest() {

    @Test
    fun trackedEventsAndScreensAreSentOnceWithTheirNewNames() {
        Renlera.initialize(app, "demo-channel", "visitor-1")
        launch()
        // Cut to the second so the lower bound still holds if createdAt is sent without fractions.
        // For example, 10:00:00.7 becomes 10:00:00.
        val from = OffsetDateTime.now().withNano(0)
        Renlera.trackEvent("cart_opened", hashMapOf("items" to 3))
        Renlera.trackScreen("Cart")
        val g = graph
        // The first app config is the one sent at init. Only the later ones carry the custom event
        // and screen names.
        val screens = { stub.appConfigsReceived.drop(1).flatMap { it["screens"] as List<*> }.toSet() }
        // Two events: cart_opened and the Cart screen.
        await("the scheduler's event send", 60) { stub.trackingEvents.size >= 2 && screens() == setOf("cart_opened", "Cart") }
        g.syncStore.get().scheduledTask?.cancel(false) // the later sends run here
        val to = OffsetDateTime.now()

        assertEquals("Cart", g.preferences.get().getCurrentScreen())
        val respondentId = g.userStore.get().respondentId
        val events = stub.trackingEvents.associateBy { it["name"] }
        assertEquals(setOf("cart_opened", "Cart"), events.keys)
        assertEquals("event", events["cart_opened"]!!["type"])
        // The event's 3 comes back as 3L because the stub turns whole JSON numbers into Longs.
        assertEquals(mapOf("items" to 3L), events["cart_opened"]!!["properties"])
        assertEquals("screen", events["Cart"]!!["type"])
        // A screen event carries no properties.
        assertNull(events["Cart"]!!["properties"])
        events.values.forEach {
            assertEquals(respondentId, it["respondentId"])
            val at = OffsetDateTime.parse(it["createdAt"] as String)
            assertTrue("$at", !at.isBefore(from) && !at.isAfter(to))
            assertNotNull(it["uid"])
        }
        // Sent events were marked sent, then cleared: a second send posts nothing.
        val jobs = g.jobScheduler.get()
        // Called off the main thread because Room refuses the main thread.
        assertEquals(emptyList<String>(), offMain { jobs.getDistinctTrackingEventNames() })
        val appConfigs = stub.appConfigsReceived.size
        offMain { g.queueRunner.get().sendEvents() }
        // Still two, and the app config count is unchanged: nothing was posted.
        assertEquals(2, stub.trackingEvents.size)
        assertEquals(appConfigs, stub.appConfigsReceived.size)

        // A name already sent as a custom screen does not go with the app config again.
        Renlera.trackEvent("cart_opened")
        // Polled until the event is stored, since trackEvent goes through the command queue.
        await("the event stored") { offMain { jobs.getDistinctTrackingEventNames() }.isNotEmpty() }
        offMain { g.queueRunner.get().sendEvents() }
        assertEquals(3, stub.trackingEvents.size)
        // The event is posted, but no new app config goes out for it.
        assertEquals(appConfigs, stub.appConfigsReceived.size)
    }

    /** The upload fails on an error status and while the server is down; the event goes with the next send (a fresh start). */
    @Test
    fun failedUploadLeavesTheEventsForTheNextSend() {
        launch() // before initialize: no resume seen, so no scheduler sends behind the test's back
        Renlera.initialize(app, "demo-channel", "visitor-1")
        val g = graph
        await("identified", 40) { g.userStore.get().respondentId != null }
        Renlera.trackEvent("cart_opened", hashMapOf("items" to 3))
        val jobs = g.jobScheduler.get()
        await("the event stored") { offMain { jobs.getDistinctTrackingEventNames() }.isNotEmpty() }
        val unsent = { offMain { g.targetDao.get().getUnsentTrackingEvents().map { it.name } } }

        // The server answers with an error status (no such channel): no success either.
        g.userStore.get().saveChannelId("no-such-channel")
        offMain { g.queueRunner.get().sendEvents() }
        assertEquals(listOf("cart_opened"), unsent())
        // The real channel is put back so the next attempt reaches a known channel.
        g.userStore.get().saveChannelId("demo-channel")

        // With the server down, the upload cannot connect and the event stays unsent.
        stub.shutdown()
        offMain { g.queueRunner.get().sendEvents() }
        assertEquals(listOf("cart_opened"), unsent())

        // A fresh stub with empty records, so only the retried upload shows below.
        serve(StubServer())
        Renlera.initialize(app, "demo-channel", "visitor-1")
        val g2 = graph
        await("identified again", 40) { g2.userStore.get().respondentId != null }
        offMain { g2.queueRunner.get().sendEvents() }

        // One event, sent only once, after the two failures.
        assertEquals(listOf("cart_opened"), stub.trackingEvents.map { it["name"] })
        // Only the custom screens: the declared activities went with this app version already.
        assertEquals(listOf(listOf("cart_opened")), stub.appConfigsReceived.map { it["screens"] })
    }
}

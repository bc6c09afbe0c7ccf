/*
 * Each test runs the SDK against a stub server. start initialises the SDK for one channel and
 * visitor, opens a host activity and starts a survey. The test then waits, with await and pump,
 * for the stub's recorded sessions, answers, quits and live messages, and for texts in the
 * overlay. The helpers find the overlay and the reduced icon by id in the decor view, and lay the
 * decor out at 720 by 1280 before walking it so that list items exist. The live socket is read
 * from the shared component to check that it closes.
 */
package app.renlera.sdk

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.di.AppComponent
import app.di.RenleraAppComponent
import app.renlera.stub.StubAnswer
import app.renlera.stub.StubServer
import java.io.File
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A survey started with Renlera.startSurvey runs live in the overlay, is answered, and is closed, minimised and ended with its controls. */
@RunWith(RobolectricTestRunner::class)
class LiveSurveyTest : StubTest() {

    /**
     * Checks the first session, the live open and start message carrying its token, and the
     * automatic answer to the intro question. It then checks that pausing the first activity moves
     * the overlay and its history to the next resumed one.
     */
    @Test
    fun startedSurveyShowsItsQuestionsAndFollowsTheResumedActivity() {
        val first = start("survey-welcome")
        awaitTexts(first.get(), "Yes", "No")
        // single() also asserts that exactly one session was created.
        val session = stub.responseSessions.single()
        assertEquals("survey-welcome", session.surveyId)
        // The live open must carry the same token that the session response returned.
        assertTrue(stub.received.contains("live open, token=${session.token}"))
        assertTrue(stub.received.any { it.startsWith("live ") && "response.start" in it && session.token in it })
        // the `none` question was answered at once, with no action
        assertEquals(StubAnswer(session.respondentId, "survey-welcome", "q-intro", null, null), stub.answersRecorded.single())
        val texts = texts(first.get())
        assertTrue(texts.containsAll(listOf("Hi! Thanks for trying the example app.", "Do you like the app so far?")))
        // the typing bubble shown before the paced message became that message
        assertEquals(2, widgets(first.get()).count { it.javaClass.simpleName == "MessageView" })

        // Pausing must detach the overlay from this activity; the pump lets pending work settle
        // before the check.
        first.pause()
        pump(300)
        assertNull(overlay(first.get()))
        // A new activity resumed after the pause must receive the same conversation, not a
        // restarted one.
        val second = host()
        awaitTexts(second.get(), "Hi! Thanks for trying the example app.", "Do you like the app so far?", "Yes", "No")
        assertEquals(2, widgets(second.get()).count { it.javaClass.simpleName == "MessageView" })
        val badge = widgets(second.get()).first { it.id == R.id.renleraPoweredBy }
        assertEquals(View.VISIBLE, badge.visibility)
        // Tapping the mask over the badge must start an activity whose data string carries the
        // channel and survey ids.
        widgets(second.get()).first { it.id == R.id.renleraPoweredByMask }.performClick()
        assertEquals("https://renlera.example/powered-by?c=demo-channel&s=survey-welcome",
            shadowOf(second.get()).nextStartedActivity.dataString)
    }

    /**
     * An unknown survey id makes a session request but produces no session, no overlay and no live
     * traffic. A second survey with whitemark then hides the badge once it is answered.
     */
    @Test
    fun unknownSurveyShowsNothingAndWhitemarkHidesTheBadge() {
        val host = start("survey-unknown")
        // Waiting for the request first ensures the checks below do not pass merely because
        // nothing has run yet.
        await("the session request", 40) { stub.received.any { "response-sessions" in it } }
        // Extra time so that any late overlay or socket work would show up before the null checks.
        pump(1000)
        assertNull(overlay(host.get()))
        assertTrue(stub.responseSessions.isEmpty())
        assertFalse(stub.received.any { it.startsWith("live") })

        Renlera.startSurvey("survey-blocked") // whitemark: true
        awaitTexts(host.get(), "Was checking out easy?", "Easy")
        items(host.get(), R.id.renlera_widget_buttons_container)[0].performClick()
        await("the answer", 40) { stub.answersRecorded.isNotEmpty() }
        pump(300)
        assertEquals(View.GONE, widgets(host.get()).first { it.id == R.id.renleraPoweredBy }.visibility)
    }

    /**
     * Walks the survey through a button answer, a five-item score and a free-text answer. For
     * each, it checks the recorded question, action id and value, and that the answered row
     * shrinks to the chosen item.
     */
    @Test
    fun visitorAnswersButtonsScoresAndText() {
        val host = start("survey-welcome").get()
        awaitTexts(host, "Yes", "No")
        items(host, R.id.renlera_widget_buttons_container)[0].performClick()
        // Index 1, because the intro question's automatic answer is index 0.
        await("the choice answer", 40) { stub.answersRecorded.size == 2 }
        val choice = stub.answersRecorded[1]
        assertEquals(listOf("q-choice", "a-yes", "👍 Yes"), listOf(choice.questionId, choice.actionId, choice.value))
        // Answered buttons collapse to the chosen one, so the "No" text must be gone.
        await("only the chosen button left", 10) { items(host, R.id.renlera_widget_buttons_container).size == 1 }
        assertFalse("No" in texts(host))
        // tapping the answered button again sends nothing
        items(host, R.id.renlera_widget_buttons_container)[0].performClick()

        awaitTexts(host, "How would you rate it?")
        await("the score row", 40) { items(host, R.id.renlera_widget_score_container).size == 5 }
        // Still only one q-choice answer, which proves the second tap on the collapsed button sent
        // nothing.
        assertEquals(1, stub.answersRecorded.count { it.questionId == "q-choice" })
        // Index 3 of the five score items is the fourth one, recorded as action s-4.
        items(host, R.id.renlera_widget_score_container)[3].performClick()
        await("the score answer", 40) { stub.answersRecorded.size == 3 }
        val score = stub.answersRecorded[2]
        assertEquals(listOf("q-score", "s-4", "😀"), listOf(score.questionId, score.actionId, score.value))
        await("only the chosen score left", 10) { items(host, R.id.renlera_widget_score_container).size == 1 }

        awaitTexts(host, "What should we improve?")
        await("the text input", 40) { items(host, R.id.renlera_widget_comment_input).isNotEmpty() }
        // The host asked for resize; the SDK made its window pan for the keyboard instead.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
            host.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
        (items(host, R.id.renlera_widget_comment_input)[0] as EditText).setText("  Faster please ")
        // The text set above has surrounding spaces; the recorded value below shows they were
        // trimmed before sending.
        items(host, R.id.renlera_widget_comment_send)[0].performClick()
        await("the text answer", 40) { stub.answersRecorded.size == 4 }
        val text = stub.answersRecorded[3]
        assertEquals(listOf("q-text", "i-text", "Faster please"), listOf(text.questionId, text.actionId, text.value))
        // The next question appearing shows the survey moved on after the text answer.
        awaitTexts(host, "Leave your email if we may contact you.")
    }

    /**
     * Closing sends one quit, removes the overlay and closes the socket without a reconnect.
     * Afterwards no activity shows the survey, and starting it again creates a second session.
     */
    @Test
    fun closeSendsQuitClosesTheSocketAndForgetsTheSurvey() {
        val first = start("survey-welcome")
        awaitTexts(first.get(), "Yes", "No")
        items(first.get(), R.id.renlera_controls_close)[0].performClick()
        await("the quit", 40) { stub.quitsReceived.size == 1 }
        await("the overlay removed", 10) { overlay(first.get()) == null }
        assertSocketStaysClosed()

        // The closed survey must not reappear on the next resumed activity.
        first.pause()
        val second = host()
        pump(500)
        assertNull(overlay(second.get()))
        Renlera.startSurvey("survey-welcome") // a new session can start once the survey is cleared
        awaitTexts(second.get(), "Hi! Thanks for trying the example app.")
        // Two sessions in total: the first one and the one just started.
        assertEquals(2, stub.responseSessions.size)
    }

    /**
     * Minimising replaces the overlay with a reduced icon at bottom start. The icon moves to each
     * resumed activity, and tapping it restores the survey without sending a quit.
     */
    @Test
    fun minimiseShowsTheReducedIconOnEachResumeAndItsTapRestoresTheSurvey() {
        val first = start("survey-blocked") // whitemark: true
        awaitTexts(first.get(), "Easy", "Hard")
        items(first.get(), R.id.renlera_controls_minimise)[0].performClick()
        await("the overlay replaced by the reduced icon", 20) { overlay(first.get()) == null && reduced(first.get()) != null }
        // The cast holds only while the icon sits in a FrameLayout parent.
        val params = reduced(first.get())!!.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.BOTTOM or Gravity.START, params.gravity)

        first.pause()
        val second = host()
        pump(300)
        // The icon leaves the paused activity, and no full overlay appears on the new one until
        // the tap.
        assertNull(reduced(first.get()))
        assertNull(overlay(second.get()))
        reduced(second.get())!!.performClick()
        awaitTexts(second.get(), "Was checking out easy?", "Easy", "Hard")
        pump(300)
        // The restored survey still hides the badge, as before minimising.
        assertEquals(View.GONE, widgets(second.get()).first { it.id == R.id.renleraPoweredBy }.visibility)
        assertNull(reduced(second.get()))
        // Minimising and restoring must never be reported as quitting.
        assertTrue(stub.quitsReceived.isEmpty())
    }

    /**
     * A one-question survey served from a temp file ends with a centred end marker. Tapping it
     * closes the survey without a quit, and a second start of the finished survey gets no session
     * or live connection.
     */
    @Test
    fun endMarkerClosesWithoutQuitAndAFinishedSurveyDoesNotStartAgain() {
        // The JSON holds one channel with one survey whose only question has a single text message
        // and no call to action.
        val data = File.createTempFile("stub-short", ".json").apply {
            deleteOnExit()
            writeText("""{"versionConfig": {"config": {"localTargetingRefreshTime": 15, "remoteTargetingRefreshTime": 10,
                "eventSubmissionTime": 10}, "capabilities": {"globalKillSwitch": false}},
              "channels": [{"id": "demo-channel", "name": "Demo", "surveys": [{"id": "survey-short", "targets": [],
                "settings": {"iconUrl": "/icon.png", "title": "T", "subtitle": "S",
                  "params": {"responseBackgroundColor": "#2962FF", "responseTextColor": "#FFFFFF", "whitemark": false}},
                "questions": [{"id": "q-bye", "messages": [{"id": "m-bye", "type": "text", "text": "Bye!"}],
                  "callToAction": {"type": "none"}}]}]}]}""")
        }
        // Replaces the running stub with one serving this file before the SDK is initialised.
        stub.shutdown()
        serve(StubServer(data))

        val host = start("survey-short").get()
        awaitTexts(host, "Bye!")
        // The marker text is read from the string resource, so the match holds whatever its value
        // is.
        val close = host.getString(R.string.renlera_end)
        awaitTexts(host, close)
        val end = widgets(host).first { it is TextView && it.text.toString() == close }
        // Centred means equal left and right margins within the parent, allowing 2 px. For
        // example, parent width 720, left 300 and right 418 give margins 300 and 302, which
        // passes.
        assertTrue("end marker centred", abs(end.left - ((end.parent as View).width - end.right)) <= 2)
        end.performClick()
        await("the overlay removed", 10) { overlay(host) == null }
        assertSocketStaysClosed()
        // Ending through the marker is not a quit.
        assertTrue(stub.quitsReceived.isEmpty())

        Renlera.startSurvey("survey-short") // the stub now answers "ended"
        // Waiting until the second request is counted ensures the checks below run after the SDK
        // has had the server's answer.
        await("the second session request", 40) { stub.received.count { "response-sessions" in it } == 2 }
        pump(1000)
        assertNull(overlay(host))
        // Still one session and one live open: the finished survey does not start again.
        assertEquals(1, stub.responseSessions.size)
        assertEquals(1, stub.received.count { it.startsWith("live open") })
    }

    // --- helpers ---

    private fun host(): ActivityController<HostActivity> = Robolectric.buildActivity(HostActivity::class.java).setup()

    /**
     * Initialises with a fixed channel, visitor and one property. The host is set up before
     * startSurvey, so a resumed activity already exists to show it.
     */
    private fun start(surveyId: String): ActivityController<HostActivity> {
        Renlera.initialize(RuntimeEnvironment.getApplication(), "demo-channel", "visitor-1", hashMapOf<String, Any>("plan" to "pro"))
        return host().also { Renlera.startSurvey(surveyId) }
    }

    /** The socket is closed (after setEnabled's 3 s wait) and never reopened (a reconnect comes 2 s after a close). */
    private fun assertSocketStaysClosed() {
        // The socket comes from the shared component holder; the cast assumes the full component
        // type.
        val socket = (AppComponent.ComponentHolder.component as RenleraAppComponent).liveWebSocket.get()
        await("the socket closed", 40) { socket.connection == null }
        // Waiting 3000 ms covers the reconnect delay, so a null connection afterwards shows no
        // reconnect happened.
        pump(3000)
        assertNull("socket reopened", socket.connection)
        // Exactly one live open over the whole test, counting the first connection.
        assertEquals("live connections", 1, stub.received.count { it.startsWith("live open") })
    }

    /**
     * The overlay is the parent of the view with the survey id, or null when that view is not
     * attached.
     */
    private fun overlay(activity: Activity): View? =
        activity.window.decorView.findViewById<View>(R.id.renlera_overlay_survey)?.parent as View?

    private fun reduced(activity: Activity): View? = activity.window.decorView.findViewById(R.id.renlera_overlay_survey_reduced)

    /**
     * Depth-first list of the view and all its descendants, parents before children; a view that
     * is not a group yields just itself.
     */
    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    /** The overlay's views after a layout pass (RecyclerView items exist only once laid out). */
    private fun widgets(activity: Activity): List<View> {
        val decor = activity.window.decorView
        // Fixed exact specs give the same layout on every run, which position checks such as the
        // centring test rely on.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 720, 1280)
        return overlay(activity)?.let { all(it) }.orEmpty()
    }

    /**
     * Only shown views count, so hidden or collapsed items are skipped.
     */
    private fun items(activity: Activity, id: Int) = widgets(activity).filter { it.id == id && it.isShown }

    /**
     * Includes buttons and edit fields, since Button and EditText extend TextView.
     */
    private fun texts(activity: Activity) = widgets(activity).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Waits, with the same limit of 40 used across the tests, until every wanted text is visible
     * at once; order does not matter.
     */
    private fun awaitTexts(activity: Activity, vararg wanted: String) =
        await(wanted.joinToString(), 40) { texts(activity).containsAll(wanted.toList()) }
}

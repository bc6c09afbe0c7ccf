package app.renlera.sdk

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Targeting decides which survey starts (stub channel "demo-channel"). */
@RunWith(RobolectricTestRunner::class)
class TargetingJobTest : StubTest() {

    @Test
    fun surveyWhoseRulesPassStartsAndBlockedOnesDoNot() {
        // The plan is "pro", so a target that asks for "enterprise" fails on the server side.
        Renlera.initialize(RuntimeEnvironment.getApplication(), "demo-channel", "visitor-1", hashMapOf<String, Any>("plan" to "pro"))
        launch()

        // Screen is the activity's own name: survey-welcome (Home) and survey-blocked (Checkout) fail their
        // screen rule, survey-server's plan-is-enterprise target comes back false from the targeting check.
        await("the targeting check", 30) { stub.targetingChecksAnswered.isNotEmpty() }
        // This gives a survey wrongly passed by the check time to start, so the empty list below
        // shows none did.
        pump(3000)
        assertEquals(emptyList<String>(), stub.responseSessions.map { it.surveyId })

        // "Home" meets survey-welcome's screen rule; survey-blocked still wants Checkout.
        Renlera.trackScreen("Home")
        await("a response session after the screen Home", 30) { stub.responseSessions.isNotEmpty() }
        pump(1000)
        assertEquals(listOf("survey-welcome"), stub.responseSessions.map { it.surveyId })
    }
}

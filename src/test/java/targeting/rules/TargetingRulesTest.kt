/*
 * Evaluates each client-side rule class directly, without an SDK graph: network, always-pass,
 * screen list and the two delay rules. The delay rules take a fixed clock, so elapsed time is
 * worked out from the constant instant below rather than the wall clock.
 */
package targeting.rules

import app.model.ComparisonOperator
import app.model.ComparisonOperator.CONTAINS
import app.model.ComparisonOperator.EQUAL
import app.model.ComparisonOperator.NOT_CONTAINS
import app.model.ComparisonOperator.NOT_EQUAL
import app.model.ComparisonOperator.UNKNOWN
import app.model.DeviceType
import app.model.Target
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Clock
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import targeting.result.TargetingResult.BLOCKING
import targeting.result.TargetingResult.PASSING

/** The client-side targeting rules, each passing and blocking (plain JVM: fixed UTC clock, no tz data). */
class TargetingRulesTest {
    /**
     * This is 30 s after the 10:00:00 screen and survey times used below, so a 30 s delay has
     * elapsed and a 31 s one has not.
     */
    private val now = Instant.parse("2024-05-01T10:00:30Z")
    private val clock = Clock.fixed(now, ZoneOffset.UTC)

    @Test
    fun deviceTypePassesOnlyWhenMobileIsListed_alwaysPasses() {
        val rule = MobileNetworkRule()
        // MOBILE in the list passes whatever else is listed; without it the rule blocks.
        assertEquals(PASSING, rule.evaluate(Target.NetworkTarget("t", listOf(DeviceType.TABLET, DeviceType.MOBILE))))
        assertEquals(BLOCKING, rule.evaluate(Target.NetworkTarget("t", listOf(DeviceType.DESKTOP, DeviceType.TABLET))))
        assertEquals(PASSING, AlwaysPassRule().evaluate(Target.AlwaysPassTarget("t")))
    }

    /** The current screen against a list; negated operators must hold for every entry. */
    @Test
    fun screenListOperators() {
        val rule = StringListRule()
        fun check(operator: ComparisonOperator, screen: String?, vararg values: String) =
            rule.evaluate(Target.StringListTarget("t", operator, values.toList()), screen)

        assertEquals(PASSING, check(EQUAL, "Home", "Cart", "Home"))
        // EQUAL is an exact match: HomeScreen is not Home.
        assertEquals(BLOCKING, check(EQUAL, "HomeScreen", "Cart", "Home"))
        assertEquals(PASSING, check(NOT_EQUAL, "Home", "Cart", "Checkout"))
        assertEquals(BLOCKING, check(NOT_EQUAL, "Home", "Cart", "Home"))
        // CONTAINS checks the screen for each value as a substring: HomeScreen holds Home, but
        // Home does not hold HomeScreen.
        assertEquals(PASSING, check(CONTAINS, "HomeScreen", "Cart", "Home"))
        assertEquals(BLOCKING, check(CONTAINS, "Home", "Cart", "HomeScreen"))
        assertEquals(PASSING, check(NOT_CONTAINS, "HomeScreen", "Cart", "Check"))
        // HomeScreen holds Home, so one entry fails and NOT_CONTAINS blocks.
        assertEquals(BLOCKING, check(NOT_CONTAINS, "HomeScreen", "Cart", "Home"))
        // UNKNOWN blocks even on an exact match.
        assertEquals(BLOCKING, check(UNKNOWN, "Home", "Home"))
        // With no screen, or an empty one, even the negated operators block, although an empty
        // screen contains no Cart.
        assertEquals(BLOCKING, check(NOT_EQUAL, null, "Cart"))
        assertEquals(BLOCKING, check(NOT_CONTAINS, "", "Cart"))
    }

    /** Screen delay: blocks until the seconds have elapsed since the screen was set; no screen time passes. */
    @Test
    fun screenDelayBeforeAndAfterItElapses() {
        val rule = LocalTimeDelayRule(clock)
        val screenSetAt = LocalDateTime.of(2024, 5, 1, 10, 0, 0)
        assertEquals(BLOCKING, rule.evaluate(Target.ClockDelayTarget("t", 31), screenSetAt))
        // A delay equal to the 30 s elapsed passes, so the delay counts as elapsed once it is
        // reached.
        assertEquals(PASSING, rule.evaluate(Target.ClockDelayTarget("t", 30), screenSetAt))
        assertEquals(PASSING, rule.evaluate(Target.ClockDelayTarget("t", 3600), null))
    }

    /** Time since the last survey shown, compared as instants whatever the zone it was stored in. */
    @Test
    fun surveyDelayBeforeAndAfterItElapses() {
        val rule = ZonedTimeDelayRule(clock)
        val shownAt = ZonedDateTime.of(2024, 5, 1, 12, 0, 0, 0, ZoneOffset.ofHours(2)) // 10:00:00Z
        assertEquals(BLOCKING, rule.evaluate(Target.ZonedDelayTarget("t", 31), shownAt))
        assertEquals(PASSING, rule.evaluate(Target.ZonedDelayTarget("t", 30), shownAt))
        assertEquals(PASSING, rule.evaluate(Target.ZonedDelayTarget("t", 3600), null))
    }
}

/*
 * Checks a live match's screen and the user's trades against a server primed in the setup block.
 * In that block a ball is bowled in match 1, the user's Yes orders on pulses 1 and 3 fill against
 * another phone's No orders, and pulse 3 is closed. Pulse 1 stays active with 2 × ₹5.5 = ₹11.00
 * invested. Pulse 3 closes with 2 × ₹3.5 = ₹7.00. These are the totals the Trades tab shows. Back
 * presses go through the activity's OnBackPressedDispatcher.
 */
package com.privovio.warhammer.ui

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.privovio.warhammer.testing.AppUnderTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatchAndTradesTest {
    @get:Rule
    val app = AppUnderTest("9000000061") {
        // A four off the first ball of the live match 1.
        control("matches/1/ball", """{"runs":4}""")
        // Two Yes on pulse 1 that fill against another trader's No, and two on pulse 3, which
        // then closes Yes.
        book(pulseId = 1, matchId = 1, answer = "No", price = 4.5, quantity = 5, phone = "9000000062")
        book(pulseId = 3, matchId = 1, answer = "No", price = 6.5, quantity = 5, phone = "9000000062")
        // The Yes orders come after both No orders, so each Yes finds a counter-order already
        // booked.
        book(pulseId = 1, matchId = 1, answer = "Yes", price = 5.5, quantity = 2)
        book(pulseId = 3, matchId = 1, answer = "Yes", price = 3.5, quantity = 2)
        // Closing comes after both trades on pulse 3, so they land among the closed trades.
        control("pulses/3/close", """{"answer":"Yes"}""")
    }
    private val compose get() = app.compose

    @Test
    fun `a match opens with its live score and its contests, and My keeps only those the user joined`() {
        app.waitForText("MUM vs CHE")
        compose.onAllNodesWithText("MUM vs CHE").onFirst().performClick()
        app.waitForText("Death Overs Duel")
        // The single four off the first ball reads 4/0.
        app.waitForText("4/0")
        compose.onNodeWithText("My").performClick()
        app.waitForText("No contests for this match yet.")
    }

    @Test
    fun `my trades shows active and closed trades with what went in, and a group opens its trades`() {
        app.waitForText("Upcoming Matches")
        compose.onNodeWithText("Trades").performClick()
        compose.onNodeWithText("Active").performClick()
        app.waitForText("Invested ₹11.00")
        compose.onNodeWithText("Will Mumbai Mavericks win the match?").performClick()
        app.waitForText("Active Trades")
        app.waitForText("MUM vs CHE")
        compose.onNodeWithText("Active Trades").assertExists()
        // Back leaves the group's trades for the Trades tab, where Closed is then chosen.
        app.compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.waitForText("Closed")
        compose.onNodeWithText("Closed").performClick()
        app.waitForText("Will a bowler take 3 or more wickets?")
        app.waitForText("Invested ₹7.00")
    }

    @Test
    fun `a pulse's screen lists the user's trades on it once they have loaded`() {
        app.waitForText("Upcoming Matches")
        compose.onNodeWithText("Trades").performClick()
        compose.onNodeWithText("Active").performClick()
        app.waitForText("Invested ₹11.00")
        // Visiting Trades first loads the user's trades before the pulse screen is opened from
        // home, which is what the test title's once they have loaded asks for.
        app.compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.scrollTo("Will Mumbai Mavericks win the match?")
        compose.onNodeWithText("Will Mumbai Mavericks win the match?").performClick()
        // The user's pulse-1 order, shown by its answer and price.
        app.waitForText("Yes @ ₹5.5")
    }
}

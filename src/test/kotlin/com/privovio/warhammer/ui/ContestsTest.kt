/*
 * Drives the Contests screen through Compose UI tests under Robolectric, and every test starts by
 * reaching the contest list through openContests. The tests click and wait on visible text, then
 * check the screen or the latest toast through ShadowToast. Between them they cover the Live and
 * My filters, joining with answers, a join the backend refuses, and the low-balance path to Add
 * Money.
 */
package com.privovio.warhammer.ui

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.privovio.warhammer.testing.AppUnderTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContestsTest {
    @get:Rule
    val app = AppUnderTest("9000000071")
    private val compose get() = app.compose

    private fun openContests() {
        // Waits for the home screen's text before clicking Contests, so the click lands only after
        // the first screen has loaded.
        app.waitForText("Upcoming Matches")
        compose.onNodeWithText("Contests").performClick()
        // The list counts as ready once this card shows, and later tests open it by the same text.
        app.waitForText("Mega Match Contest")
    }

    @Test
    fun `the contests list has upcoming and live contests, and My shows none joined`() {
        openContests()
        app.scrollTo("Opening Stand")
        compose.onNodeWithText("Live").performClick()
        app.waitForText("Death Overs Duel")
        // onNode fails if more than one node matches, so this relies on the My filter being the
        // only toggleable node on screen.
        compose.onNode(isToggleable()).performClick()
        app.waitForText("You haven't joined any live contests yet")
    }

    @Test
    fun `a contest shows its info and rules, takes the answers and joins, and then has no entry left`() {
        openContests()
        compose.onNodeWithText("Mega Match Contest").performClick()
        app.waitForText("Entry Fee Info")
        // Rules can sit below the visible area, so it is scrolled into view before the click.
        compose.onNodeWithText("Rules").performScrollTo().performClick()
        app.waitForText("Got it")
        compose.onNodeWithText("Got it").performClick()
        // The first Join click opens the questions; the later one at the end submits them.
        compose.onNodeWithText("Join ₹25").performClick()
        app.scrollTo("Total sixes in the match?")
        compose.onNodeWithText("DEL").performClick()
        // hasSetTextAction must match exactly one field, the numeric answer for total sixes.
        compose.onNode(hasSetTextAction()).performTextInput("14")
        compose.onNodeWithText("Join ₹25").performClick()
        // Restricting the match to the dialog picks the confirmation button rather than a Join on
        // the screen behind it.
        compose.onNode(hasText("Join") and hasAnyAncestor(isDialog())).performClick()
        app.waitForText("No entries left")
        // After a successful join, the button text changes and the button is disabled.
        compose.onNodeWithText("No entries left").assertIsNotEnabled()
        org.junit.Assert.assertEquals("You have joined the contest!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `an entry the server refuses shows why`() {
        // ₹90 held for an order leaves less than the fee, which the join check does not see.
        app.backend.book(pulseId = 1, matchId = 1, answer = "Yes", price = 9.0, quantity = 10)
        openContests()
        compose.onNodeWithText("Mega Match Contest").performClick()
        app.waitForText("Join ₹25")
        compose.onNodeWithText("Join ₹25").performClick()
        app.scrollTo("Total sixes in the match?")
        compose.onNodeWithText("KOL").performClick()
        compose.onNodeWithText("Join ₹25").performClick()
        compose.onNode(hasText("Join") and hasAnyAncestor(isDialog())).performClick()
        // The refusal arrives after a server round trip, so the test polls until a toast
        // containing the message appears.
        app.until("the refusal") { ShadowToast.getTextOfLatestToast()?.contains("Insufficient balance") == true }
    }

    @Test
    fun `a balance too low for the entry fee offers a deposit, which opens Add Money`() {
        openContests()
        app.scrollTo("Opening Stand")
        compose.onNodeWithText("Opening Stand").performClick()
        app.waitForText("Join ₹10")
        compose.onNodeWithText("Join ₹10").performClick()
        // The balance is below the ₹10 fee, so the join button offers to add the shortfall instead
        // of joining.
        app.waitForText("Add ₹10 to Join")
        compose.onNodeWithText("Add ₹10 to Join").performClick()
        app.waitForText("Low balance")
        compose.onNodeWithText("Deposit ₹10").performClick()
        // The Add Money screen is recognised by its amount field's text.
        app.waitForText("Enter amount")
    }
}

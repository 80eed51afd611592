/*
 * Drives the app's Compose UI under Robolectric to buy a pulse's Yes and to cancel an open order,
 * then checks the user's reserved money in the backend. Before each test, the rule's block books
 * another trader's No offer and the user's own unfilled No order of 2 at ₹5.00, so both tests
 * start with ₹10 reserved.
 */
package com.privovio.warhammer.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.privovio.warhammer.testing.AppUnderTest
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TradingTest {
    @get:Rule
    val app = AppUnderTest("9000000051") {
        // Another trader's offer on the pulse of match 1, and an order of this user's own on
        // another pulse, left open.
        book(pulseId = 1, matchId = 1, answer = "No", price = 4.5, quantity = 5, phone = "9000000052")
        book(pulseId = 2, matchId = 1, answer = "No", price = 5.0, quantity = 2)
    }
    private val compose get() = app.compose

    @Test
    fun `a pulse's Yes bought from its screen fills against the order book and reserves its cost`() {
        val question = "Will Mumbai Mavericks win the match?"
        app.waitForText("Upcoming Matches")
        app.scrollTo(question)
        compose.onNodeWithText(question).performClick()
        app.waitForText("Qty at")
        // The first node whose text contains "Yes ₹" is clicked, because more than one node on the
        // screen may carry that text.
        compose.onAllNodesWithText("Yes ₹", substring = true).onFirst().performClick()
        app.waitForText("Submit Order")
        // A quantity of 500 must trip the balance check before the real quantity of 3 is entered.
        compose.onNodeWithTag("customQuantity").performTextReplacement("500")
        compose.onNodeWithText("Insufficient balance", substring = true).assertExists()
        compose.onNodeWithTag("customQuantity").performTextReplacement("3")
        compose.onNodeWithText("Submit Order").performClick()
        app.waitForText("Order placed")
        // Three at ₹5.50 against the other trader's No at ₹4.50: ₹16.50 held until the pulse
        // settles, beside the ₹10 of the open order.
        app.compose.waitUntil(5000) { app.backend.wallet(app.userId).reserved.compareTo(BigDecimal("26.5")) == 0 }
        compose.onNodeWithText("View trades").performClick()
        app.waitForText("Pending")
    }

    @Test
    fun `my trades lists the pending order, and cancelling it releases its money`() {
        app.waitForText("Upcoming Matches")
        compose.onNodeWithText("Trades").performClick()
        app.waitForText("Will Chennai score 50 or more in the powerplay?")
        // BigDecimal's equals also compares scale, so this asserts a reserve of 10.00 at two
        // decimals, not just ten.
        assertEquals(BigDecimal("10.00"), app.backend.wallet(app.userId).reserved)
        compose.onNodeWithText("Cancel Order").performClick()
        // The first click opens a confirmation whose button has the same text.
        // hasAnyAncestor(isDialog()) picks the dialog's button and not the list's.
        compose.onNode(hasText("Cancel Order") and hasAnyAncestor(isDialog())).performClick()
        // signum() is zero for zero at any scale, so both 0 and 0.00 count as fully released.
        app.compose.waitUntil(5000) { app.backend.wallet(app.userId).reserved.signum() == 0 }
        app.waitForText("No Pending Orders")
    }
}

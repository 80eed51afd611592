/*
 * Checks support tickets from the profile's My Tickets list: raising one with a chosen category
 * and seeing it listed, and paging through many. TicketsTest reads the stored ticket's type back
 * from the test server. TicketPagesTest creates eleven tickets in setup, for the user id api()
 * gives, so the list needs a second page.
 */
package com.privovio.warhammer.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.privovio.warhammer.testing.AppUnderTest
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketsTest {
    @get:Rule
    val app = AppUnderTest("9000000181")
    private val compose get() = app.compose

    @Test
    fun `with no tickets the list says so, and a ticket raised with its category shows in it`() {
        app.openProfile("My Tickets")
        app.waitForText("No tickets yet")
        compose.onNodeWithText("Raise a ticket").performClick()
        // The category starts at General; the test opens it and switches to Payment issue.
        compose.onNodeWithText("General").performClick()
        compose.onNodeWithText("Payment issue").performClick()
        // Field 0 takes the text the list later shows; field 1 takes the longer details.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Deposit missing")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("I paid ₹500 but my wallet shows nothing.")
        compose.onNodeWithText("Submit").performClick()
        app.waitForText("Ticket raised")
        compose.onNodeWithText("Close").performClick()
        app.waitForText("Deposit missing")
        // Dated as the other lists are, e.g. "December 16, 2026 at 2.10 PM" (India time).
        app.waitForText(ZonedDateTime.now(ZoneOffset.ofHoursMinutes(5, 30)).format(DateTimeFormatter.ofPattern("MMMM d, yyyy 'at' ", Locale.ENGLISH)))
        // The Payment issue choice is stored as the type PAYMENT_ISSUE.
        assertEquals("PAYMENT_ISSUE", app.backend.server.backend.tickets.single().type)
    }
}

@RunWith(RobolectricTestRunner::class)
class TicketPagesTest {
    @get:Rule
    val app = AppUnderTest("9000000191") {
        // Tickets A to K, eleven in all, are created in that order.
        val user = server.backend.user(api().second)
        ('A'..'K').forEach { server.backend.createTicket(user, "GENERAL", "Question $it", "Details of $it") }
    }

    @Test
    fun `tickets come ten a page, the next as the list reaches its end`() {
        app.openProfile("My Tickets")
        // K, created last, is on the first page. A is the eleventh and only appears once the next
        // page loads as the scroll reaches the list's end.
        app.waitForText("Question K")
        app.scrollTo("Question A")
    }
}

/*
 * Tests TradeSheetState's quantity checks on a Yes sheet for a pulse priced 4.0 Yes and 6.0 No,
 * with a user whose deposit is chosen per test beside 10 of bonus and 5 reserved. errorFor runs
 * validateQuantity and reports either the error message or the quantity, so each assertion shows
 * which single message wins for a quantity at the current price.
 */
package com.privovio.warhammer.ui.pulse

import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.Pulse
import com.privovio.warhammer.ui.pulse.screens.pulse.TradeSheetState
import org.junit.Assert.assertEquals
import org.junit.Test

class TradeSheetStateTest {
    private val pulse = Pulse(1, 1, "Will it rain?", "Yes", 4.0, "No", 6.0, 0, 0, enabled = true, marketYesPrice = 0.2)

    private fun sheet(deposited: Double) =
        TradeSheetState(pulse, "Yes", Hit11User.empty.copy(depositedBalance = deposited, promotionalBalance = 10.0, reservedBalance = 5.0))

    private fun TradeSheetState.errorFor(quantity: Long): String {
        validateQuantity(quantity)
        return if (showError) errorMessage else "ok $quantity"
    }

    @Test
    fun `a quantity is checked against the balance, the quantity limits and the investment limits, in that order`() {
        val rich = sheet(100_000.0)
        assertEquals("ok 10", rich.errorFor(10))
        assertEquals("Minimum quantity is 1", rich.errorFor(0))
        assertEquals("Maximum quantity is 10000", rich.errorFor(10_001))
        rich.updatePrice(1.5)
        // At 1.5, a quantity of 10,000 is within the quantity limit, so the message comes from the
        // investment of 15,000.
        assertEquals("Maximum investment exceeded", rich.errorFor(10_000))
        rich.updatePrice(0.2)
        // At 0.2, 2 units invest 0.4, below the ₹0.5 minimum.
        assertEquals("Minimum investment is ₹0.5", rich.errorFor(2))
        // 105 deposited + 10 bonus - 5 reserved leaves 105 to trade with.
        assertEquals("Insufficient balance. Available: ₹105.0", sheet(100.0).errorFor(600))
        // None of the refused quantities was stored, so the quantity is still the last accepted
        // one, 10.
        assertEquals(10L, rich.quantity)
    }

    @Test
    fun `the custom quantity field refuses empty, too long and non-numeric input`() {
        val state = sheet(1000.0)
        state.validateAndUpdateQuantity("")
        // Empty input shows its error and sets the quantity to 0.
        assertEquals("Quantity cannot be empty" to 0L, state.errorMessage to state.quantity)
        state.validateAndUpdateQuantity("1234567")
        assertEquals("Quantity too large", state.errorMessage)
        // "1O" has a letter O in place of a zero.
        state.validateAndUpdateQuantity("1O")
        assertEquals("Invalid quantity", state.errorMessage)
        state.validateAndUpdateQuantity("25")
        assertEquals(false to 25L, state.showError to state.quantity)
    }
}

/*
 * Checks calculateDepositBonus against two deposit offers that carry their trigger and reward as
 * JSON strings: 10% of deposits from ₹100 to ₹5,000 capped at ₹200, and a fixed ₹75 for exactly
 * ₹500. bonus strips trailing zeros so the results compare as plain text whatever their scale.
 */
package com.privovio.warhammer.ui.payment

import com.privovio.warhammer.domain.model.offer.Offer
import com.privovio.warhammer.ui.pulse.screens.payment.calculateDepositBonus
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

class DepositBonusTest {
    private fun offer(id: Int, priority: Int, trigger: String, reward: String) = Offer(
        id, "Offer $id", "", "DEPOSIT", "ACTIVE", priority, null, null, "DEPOSIT", trigger, null, 1, 100, 0,
        "BONUS", reward, "PROMOTIONAL", 7, null, "", "",
    )

    private val percentage = offer(1, 1, """{"minAmount":100,"maxAmount":5000}""", """{"calculationMode":"PERCENTAGE","value":10,"maxCap":200}""")
    private val fixed = offer(2, 2, """{"specificAmounts":[500]}""", """{"calculationMode":"FIXED","value":75}""")

    private fun bonus(amount: String) = calculateDepositBonus(BigDecimal(amount), listOf(percentage, fixed)).stripTrailingZeros().toPlainString()

    @Test
    fun `a deposit earns the bonus of the highest-priority offer that takes it, percentages within their cap`() {
        // 500 fits both offers. The fixed offer's priority of 2 ranks above 1, so it pays 75 and
        // not the 50 the percentage would give.
        assertEquals("75", bonus("500"))
        assertEquals("100", bonus("1000"))
        // 10% of 3000 is 300, capped to 200. 99 and 6000 lie outside 100 to 5000 and are not ₹500,
        // so no offer pays.
        assertEquals("200", bonus("3000"))
        assertEquals("0", bonus("99"))
        assertEquals("0", bonus("6000"))
    }
}

/*
 * Tests the low-balance gate of a contest's Join by calling JoinOrDepositAction directly on a ₹49
 * contest built for each case, without any screen. Each case records either that the join callback
 * ran or the whole-rupee amount the action stored in the due state for the deposit sheet. With the
 * default user, deposit 20 and winnings 5.5 give 25.50 of spendable money, and the promotional 12
 * counts only as far as each promo rule lets it.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.mutableStateOf
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType.CAPPED
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType.FULL
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType.NONE
import com.privovio.warhammer.domain.model.hitscore.ContestPromoValueType
import com.privovio.warhammer.domain.model.hitscore.ContestStatus
import com.privovio.warhammer.domain.model.hitscore.PrizeStructure
import java.math.BigDecimal
import kotlinx.datetime.Clock
import org.junit.Assert.assertEquals
import org.junit.Test

/** The balance check of the featured card's Join (jobs-hitscore R1). */
class JoinGateTest {
    private val user = Hit11User.empty.copy(depositedBalance = 20.0, winningsBalance = 5.5, promotionalBalance = 12.0)

    /** What Join does for a ₹49 contest: "join", or the whole rupees the low-balance sheet asks for. */
    private fun join(type: ContestPromoUsageType, value: String?, valueType: ContestPromoValueType?, u: Hit11User? = user): String {
        val contest = Contest(
            1, "Contest", "A vs B", BigDecimal("49"), 100, BigDecimal("4900"), ContestStatus.UPCOMING, maxEntries = 1,
            matchId = 1, startTime = Clock.System.now(), endTime = Clock.System.now(), participants = 0,
            prizeStructure = PrizeStructure(), promoUsageType = type, promoUsageValue = value?.let(::BigDecimal),
            promoUsageValueType = valueType,
        )
        val sheet = mutableStateOf(false)
        val due = mutableStateOf(0)
        var joined = false
        // Balances go into BigDecimal through their decimal text, so they keep their written
        // digits and not the double's binary value. A null user gives zero for both.
        JoinOrDepositAction(
            contest, u, BigDecimal(u?.depositedBalance?.toString() ?: "0"), BigDecimal(u?.winningsBalance?.toString() ?: "0"),
            { joined = true }, mutableStateOf(type), mutableStateOf(BigDecimal.ZERO), due, sheet,
        )()
        return if (joined) "join" else "add ${due.value}"
    }

    @Test
    fun `the fee is met from deposit and winnings, with the bonus as each promo rule allows, and a shortfall rounds up`() {
        // Deposit and winnings hold 25.50: 23.50 short of 49, asked as 24.
        assertEquals("add 24", join(NONE, null, null))
        // A fixed cap of 20 is limited by the 12 of bonus: 49 - 12 - 25.5 = 11.5, so 12.
        assertEquals("add 12", join(CAPPED, "20", ContestPromoValueType.FIXED_AMOUNT))
        // 10% of 49 is 4.9 of bonus: 49 - 4.9 - 25.5 = 18.6, so 19.
        assertEquals("add 19", join(CAPPED, "10", ContestPromoValueType.PERCENTAGE))
        // FULL counts the whole balance, bonus included: 37.5 of 49.
        assertEquals("add 12", join(FULL, "49", null))
        // Deposit 40 and winnings 5.5 make 45.5, short of 49, but FULL adds the bonus of 12 for
        // 57.5, so the user joins without a deposit.
        assertEquals("join", join(FULL, null, null, user.copy(depositedBalance = 40.0)))
        // Without a user every balance is zero, so the whole fee of 49 is asked for.
        assertEquals("add 49", join(NONE, null, null, null))
    }
}

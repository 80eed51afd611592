/*
 * Computes the whole-number deposit bonus for the timer card amount across all current deposit
 * offers, returning zero when there are none.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.privovio.warhammer.domain.model.offer.Offer
import java.math.BigDecimal
import java.math.RoundingMode

internal class TimerCardBonusCalculator(
    private val allDepositOffers: SnapshotStateList<Offer>,
    private val timerCardAmount: MutableIntState,
) : () -> Int {
    override fun invoke(): Int {
        // Copies the snapshot list so the emptiness check and the calculation see the same offers.
        val allOffers = allDepositOffers.toList()

        if (allOffers.isEmpty()) {
            Log.d("AddCashScreen", "No offers available for bonus calculation.")
            return 0
        } else {
            // Rounds the bonus down to a whole number, so 12.75 becomes 12.
            return calculateDepositBonus(
                paymentAmount = BigDecimal.valueOf(timerCardAmount.intValue.toLong()),
                offers = allOffers
            ).setScale(0, RoundingMode.FLOOR).toInt()
        }
    }
}

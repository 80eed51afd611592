/*
 * Computes a deposit reward from a mode, a value and an optional cap, and gives zero when mode or
 * value is missing or the deposit is not positive.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import java.math.BigDecimal
import java.math.RoundingMode

data class RewardDetails(
    val calculationMode: String?,
    val value: BigDecimal?,
    val maxCap: BigDecimal?,
) {
    fun calculateReward(depositAmount: BigDecimal): BigDecimal {
        if (value == null || calculationMode == null || depositAmount <= BigDecimal.ZERO) {
            return BigDecimal.ZERO
        }
        // The match ignores case, so "percentage" works, and unknown modes give zero.
        return when (calculationMode.uppercase()) {
            "FIXED" -> value
            "PERCENTAGE" -> {
                // The rate is rounded to four decimals first: value 12.5 and deposit 400 gives
                // 0.1250 × 400 = 50.0000.
                val percentage = depositAmount * value.divide(BigDecimal("100.00"), 4, RoundingMode.HALF_UP)
                // The cap applies only in this branch, and FIXED returns value uncapped.
                if (maxCap != null && percentage > maxCap) maxCap else percentage
            }

            else -> BigDecimal.ZERO
        }
    }
}

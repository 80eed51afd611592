/*
 * Decides whether a deposit amount qualifies: a non-empty list of specific amounts decides alone,
 * otherwise inclusive min and max bounds are checked.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import java.math.BigDecimal

data class TriggerConditions(
    val minAmount: BigDecimal?,
    val maxAmount: BigDecimal?,
    val specificAmounts: List<BigDecimal>?,
) {
    fun isApplicable(depositAmount: BigDecimal): Boolean {
        if (depositAmount <= BigDecimal.ZERO) return false

        specificAmounts?.let { amounts ->
            if (amounts.isNotEmpty()) {
                // compareTo ignores scale, so 100 matches 100.00, which equals would not.
                return amounts.any { it.compareTo(depositAmount) == 0 }
            }
        }

        // With no bounds and no specific amounts, no amount qualifies.
        return when {
            minAmount != null && maxAmount != null ->
                depositAmount >= minAmount && depositAmount <= maxAmount

            minAmount != null ->
                depositAmount >= minAmount

            maxAmount != null ->
                depositAmount <= maxAmount

            else -> false
        }
    }
}

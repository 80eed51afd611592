/*
 * Builds a winnings label by putting the rupee sign before the amount formatted with
 * formatToCurrency.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.util.formatToCurrency
import java.math.BigDecimal

internal class WinningsAmountLabel(private val totalWinnings: BigDecimal) : () -> String {
    override fun invoke(): String = "₹${totalWinnings.formatToCurrency()}"
}

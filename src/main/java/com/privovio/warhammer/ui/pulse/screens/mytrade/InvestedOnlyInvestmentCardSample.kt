/*
 * Draws an investment card whose data holds only a total of 1500. The BigDecimal is built from a
 * string, so the value is exact.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.Composable
import java.math.BigDecimal

/**
 * Sample investment card with only the invested amount set.
 */
internal object InvestedOnlyInvestmentCardSample {
    @Composable
    operator fun invoke() {
        // netPnL and pnlPercentage are omitted, so this relies on their default values.
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = BigDecimal("1500")
            )
        )
    }
}

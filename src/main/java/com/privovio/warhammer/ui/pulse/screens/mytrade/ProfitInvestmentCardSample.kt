/*
 * Draws an investment card for a profit. The amounts are exact BigDecimals built from strings, and
 * the percentage is passed in alongside them rather than computed here.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.Composable
import java.math.BigDecimal

/**
 * Sample investment card showing a profit.
 */
internal object ProfitInvestmentCardSample {
    @Composable
    operator fun invoke() {
        // The figures agree: a net of 300 on 1500 invested is 20 percent, hence 20.0.
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = BigDecimal("1500"),
                totalReturns = BigDecimal("300"),
                returnPercentage = 20.0
            )
        )
    }
}

/*
 * Draws an investment card for a loss. The amounts are BigDecimals built from strings, which keeps
 * 1500 and -300 exact, and the percentage is passed as a Double.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.Composable
import java.math.BigDecimal

/**
 * Sample investment card showing a loss.
 */
internal object LossInvestmentCardSample {
    @Composable
    operator fun invoke() {
        // This mirrors the profit sample: -300 on 1500 gives -20.0, so both signs match.
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = BigDecimal("1500"),
                totalReturns = BigDecimal("-300"),
                returnPercentage = -20.0
            )
        )
    }
}

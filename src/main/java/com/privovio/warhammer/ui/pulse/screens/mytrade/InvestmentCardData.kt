/*
 * Holds the labelled investment, total-return and today's-return amounts for a card, defaulting
 * each amount to zero and the return percentage to null.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import java.math.BigDecimal

data class InvestmentCardData(
    val totalInvestmentText: String = "Investment",
    val totalInvestment: BigDecimal = BigDecimal(0),
    val totalReturnText: String = "Returns",
    val totalReturns: BigDecimal = BigDecimal(0),
    val todayReturnText: String = "Today's Returns",
    val todayReturns: BigDecimal = BigDecimal(0),
    val returnPercentage: Double? = null
)

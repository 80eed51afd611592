/*
 * Pairs a trade with its pulse id, invested amount and gain or loss.
 */
package com.privovio.warhammer.domain.model

data class TradeGroup(
    val pulseId: Int,
    val trade: Trade,
    val investedAmount: Double,
    val gainOrLoss: Double

)

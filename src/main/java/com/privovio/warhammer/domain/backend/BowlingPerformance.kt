package com.privovio.warhammer.domain.backend

import java.math.BigDecimal

/**
 * One bowler's line in an innings.
 */
data class BowlingPerformance(
    val playerId: Int,
    val playerName: String,
    val overs: Float,
    val maidens: Int,
    val wickets: Int,
    val runsConceded: Int,
    val economy: BigDecimal,
    val wides: Int,
    val noBalls: Int
)

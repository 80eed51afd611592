package com.privovio.warhammer.domain.backend

/**
 * One batter's line in an innings.
 */
data class BattingPerformance(
    val playerId: Int,
    val playerName: String,
    val runs: Int,
    val balls: Int,
    val fours: Int,
    val sixes: Int,
    val strikeRate: Float
)

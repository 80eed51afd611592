package com.privovio.warhammer.domain.backend

import com.google.gson.annotations.SerializedName

/**
 * Scorecard for a single team's innings.
 */
data class Innings(
    val inningsId: Int = 0,
    @SerializedName("currentInnings")
    val isCurrentInnings: Boolean = false,
    val battingTeam: Team? = null,
    val bowlingTeam: Team? = null,
    val totalRuns: Int = 0,
    val wickets: Int = 0,
    val totalExtras: Int = 0,
    @SerializedName("overs")
    val overs: Double = 0.0,
    @SerializedName("runRate")
    val runRate: Float = 0f,
    val battingPerformances: List<BattingPerformance> = emptyList(),
    val bowlingPerformances: List<BowlingPerformance> = emptyList(),
    val fallOfWickets: List<FallOfWicket> = emptyList(),
    val partnerships: List<Partnership> = emptyList(),
    val ballByBallEvents: List<BallEvent> = emptyList(),
)

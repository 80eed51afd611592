package com.privovio.warhammer.domain.backend

/**
 * A match's live scorecard. The timestamps are epoch milliseconds; status is free text, such as
 * "Day 2: Tea" for a Test.
 */
data class Hit11Scorecard(
    val matchId: Int,
    val matchTitle: String,
    val matchDescription: String,
    val matchFormat: MatchFormat,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val status: String,
    val state: CricbuzzMatchPlayingState?,
    val team1: Team,
    val team2: Team,
    val innings: List<Innings> = emptyList(),
    val playerOfTheMatch: PlayerOfTheMatch? = null,
    val toss: TossResult? = null
)

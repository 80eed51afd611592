package com.privovio.warhammer.domain.backend

/**
 * The team's score and over when a wicket fell.
 */
data class FallOfWicket(
    val wicketNumber: Int,
    val playerId: Int,
    val playerName: String,
    val score: Int,
    val overs: Float
)

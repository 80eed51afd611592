package com.privovio.warhammer.domain.backend

/**
 * One delivery. extraType names the extra ("Wide", "No Ball"), or is null for a legal ball.
 */
data class BallEvent(
    val inningsId: Int,
    val overNumber: Int,
    val ballNumber: Int,
    val batterId: Int,
    val bowlerId: Int,
    val runsScored: Int,
    val extraType: String?,
    val extraRuns: Int,
    val isWicket: Boolean,
    val wicketType: String?,
    val dismissedPlayerId: Int?,
    val isWide: Boolean,
    val isNoBall: Boolean,
    val isBye: Boolean,
    val isLegBye: Boolean,
    val isFreeHit: Boolean
)

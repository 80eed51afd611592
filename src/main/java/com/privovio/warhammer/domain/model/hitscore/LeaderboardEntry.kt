package com.privovio.warhammer.domain.model.hitscore

import java.math.BigDecimal

/**
 * Domain model representing a leaderboard entry
 */
data class LeaderboardEntry(
    val entryId: Int,
    val userId: Int,
    val userHandle: String,
    val rank: Int,
    val score: Int,
    val winnings: BigDecimal = BigDecimal.ZERO,
    val currentUser: Boolean = false,
    val isRankUp: Int
)

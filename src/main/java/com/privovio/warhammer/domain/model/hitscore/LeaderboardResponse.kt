package com.privovio.warhammer.domain.model.hitscore

/**
 * Domain model representing leaderboard response
 */
data class LeaderboardResponse(
    val yourEntries: List<LeaderboardEntry>,
    val topEntries: List<LeaderboardEntry>,
    val totalParticipants: Int,
    val lastUpdateTime: String?
)

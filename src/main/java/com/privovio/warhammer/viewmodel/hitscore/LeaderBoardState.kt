/*
 * Immutable snapshot of leaderboard data, loading status and error, with current and previous
 * entry lists kept side by side.
 */
package com.privovio.warhammer.viewmodel.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

/**
 * Every field has a default, so LeaderBoardState() is an idle, empty, error-free state.
 */
data class LeaderBoardState(
    val isLoading: Boolean = false,
    val allEntries: List<LeaderboardEntry> = emptyList(),
    val yourEntries: List<LeaderboardEntry> = emptyList(),
    val topEntries: List<LeaderboardEntry> = emptyList(),
    val previousYourEntries: List<LeaderboardEntry> = emptyList(),
    val previousTopEntries: List<LeaderboardEntry> = emptyList(),
    val totalParticipants: Int = 0,
    val error: String? = null,
    val lastUpdatedTimestamp: String? = null
)

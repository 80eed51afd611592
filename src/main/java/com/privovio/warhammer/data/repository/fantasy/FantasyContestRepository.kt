/*
 * Turns the contest endpoints' ApiResponse envelopes into plain lists through dataOrThrow, which
 * the other fantasy repositories in this package share.
 */
package com.privovio.warhammer.data.repository.fantasy

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.model.fantasy.FantasyContest

/**
 * Throws when the contests cannot be had, which the caller logs.
 */
class FantasyContestRepository(private val apiService: FantasyContestApiService) {

    /**
     * A 200 status with null data also throws. Without a server message the text names the match,
     * for example "Failed to fetch contests of match 12".
     */
    suspend fun getContestsForMatch(matchId: String): List<FantasyContest> =
        apiService.getContestsForMatch(matchId).dataOrThrow("contests of match $matchId")

    suspend fun getUserEnrolledContests(matchId: String, userId: String): List<FantasyContest> =
        apiService.getUserEnrolledContests(matchId, userId).dataOrThrow("contests joined in match $matchId")
}

/**
 * The data of a 200 response; else an exception with the server's message.
 */
internal fun <T> ApiResponse<T>.dataOrThrow(what: String): T =
    data.takeIf { status == 200 } ?: throw Exception(message ?: "Failed to fetch $what")

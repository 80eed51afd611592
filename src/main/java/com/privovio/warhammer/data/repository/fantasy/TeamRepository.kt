/*
 * Reads a user's fantasy teams for a match through dataOrThrow, and saves a team through the team
 * service.
 */
package com.privovio.warhammer.data.repository.fantasy

import com.privovio.warhammer.data.remote.api.TeamApiService
import com.privovio.warhammer.domain.model.fantasy.UserFantasyTeam

/**
 * Throws when a call fails, which the caller logs.
 */
class TeamRepository(private val apiService: TeamApiService) {

    suspend fun getTeamsForMatch(userId: String, matchId: Int): List<UserFantasyTeam> =
        apiService.getUserTeamsForMatch(userId, matchId).dataOrThrow("teams of match $matchId")

    /**
     * The service's result is passed back unchanged, with no status check here, for the caller to
     * inspect.
     */
    suspend fun saveTeam(team: UserFantasyTeam) = apiService.saveTeam(team)
}

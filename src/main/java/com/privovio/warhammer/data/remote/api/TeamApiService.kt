/*
 * Declares Retrofit suspend endpoints for fantasy teams: one fetches a user's teams for a match,
 * wrapped in ApiResponse, and the other posts a team for creation.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.model.fantasy.UserFantasyTeam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TeamApiService {

    @GET("/api/team/user/{userId}/match/{matchId}")
    suspend fun getUserTeamsForMatch(
        @Path("userId") userId: String,
        @Path("matchId") matchId: Int
    ): ApiResponse<List<UserFantasyTeam>>

    /**
     * Returns Unit, so no response body is parsed.
     */
    @POST("/api/team/create")
    suspend fun saveTeam(@Body team: UserFantasyTeam)


}

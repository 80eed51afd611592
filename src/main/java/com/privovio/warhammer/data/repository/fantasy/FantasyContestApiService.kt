/*
 * Retrofit endpoints for the fantasy contests of a match: either all of them, or only those a
 * given user has joined. Both ids go into the path as strings.
 */
package com.privovio.warhammer.data.repository.fantasy

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.model.fantasy.FantasyContest
import retrofit2.http.GET
import retrofit2.http.Path

interface FantasyContestApiService {

    @GET("/api/fantasy/contests/match/{matchId}")
    suspend fun getContestsForMatch(@Path("matchId") matchId: String): ApiResponse<List<FantasyContest>>

    @GET("/api/fantasy/contests/match/{matchId}/user/{userId}")
    suspend fun getUserEnrolledContests(
        @Path("matchId") matchId: String,
        @Path("userId") userId: String
    ): ApiResponse<List<FantasyContest>>
}

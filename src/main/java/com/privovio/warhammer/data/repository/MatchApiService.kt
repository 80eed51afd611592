package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.backend.GetMatchApiResponse
import com.privovio.warhammer.domain.backend.Hit11Scorecard

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Paths start with "/", so Retrofit resolves them from the host root and drops any path in the
 * base URL.
 */
interface MatchApiService {

    // Endpoint to fetch upcoming match.
    @GET("/api/match/upcoming")
    suspend fun getUpcomingMatches(): ApiResponse<List<GetMatchApiResponse>>

    // Endpoint to fetch match data.
    @GET("/api/match/{id}")
    suspend fun getMatchById(@Path("id") matchId: Int): ApiResponse<GetMatchApiResponse>

    // Endpoint to fetch live score.
    @GET("/api/match/livescore/{id}")
    suspend fun getLiveScore(@Path("id") matchId: Int): ApiResponse<Hit11Scorecard>

}

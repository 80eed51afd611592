/*
 * Retrofit endpoint listing the players of a match, with the match id as an Int path segment.
 */
package com.privovio.warhammer.data.repository.fantasy

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.model.fantasy.Player
import retrofit2.http.GET
import retrofit2.http.Path

interface PlayerApiService {

    @GET("/api/player/match/{matchId}")
    suspend fun getPlayersForMatch(@Path("matchId") matchId: Int): ApiResponse<List<Player>>
}

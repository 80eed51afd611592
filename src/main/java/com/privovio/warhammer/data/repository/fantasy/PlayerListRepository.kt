/*
 * Unwraps the players endpoint's response with dataOrThrow, so a non-200 status surfaces as an
 * exception carrying the server's message.
 */
package com.privovio.warhammer.data.repository.fantasy

import com.privovio.warhammer.domain.model.fantasy.Player

/**
 * Throws when the players cannot be had, which the caller logs.
 */
class PlayerListRepository(private val apiService: PlayerApiService) {

    suspend fun getPlayerList(matchId: Int): List<Player> =
        apiService.getPlayersForMatch(matchId).dataOrThrow("players of match $matchId")
}

/*
 * The player a scorecard names as player of the match, with their team.
 */
package com.privovio.warhammer.domain.backend

data class PlayerOfTheMatch(
    val playerId: Int,
    val playerName: String,
    val teamName: String
)

package com.privovio.warhammer.domain.model.fantasy

/**
 * A cricketer who can be picked for a fantasy team. credits is the player's price out of the
 * team's 100; stat is the player's fantasy points and selectPerc how many teams picked them.
 */
data class Player(
    val playerId: Int,
    val name: String,
    val teamName: String = "",
    val role: PlayerRole,
    val credits: Int = 0,
    val stat: Int = 0,
    val selectPerc: String = ""
)

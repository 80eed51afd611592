package com.privovio.warhammer.domain.model.fantasy

/**
 * A user's fantasy team for a match: eleven players, one captain and one vice-captain.
 */
data class UserFantasyTeam(
    val id: String,
    val userId: String,
    val name: String,
    val players: List<Player>,
    val captain: Player,
    val viceCaptain: Player,
    val matchId: Int
)

/*
 * Holds a team pick's state: picked players and their count, two teams with player counts, and
 * credits left.
 */
package com.privovio.warhammer.ui.fantasy

import com.privovio.warhammer.domain.model.fantasy.Player

data class TeamSelectionState(
    var playersPickedSize: Int = 0,
    var playersPicked: List<Player> = emptyList(),
    val teamA: String = "BLR",
    val teamAPlayers: Int = 0,
    val teamB: String = "DEL",
    val teamBPlayers: Int = 0,
    val creditsLeft: Int = 100
)

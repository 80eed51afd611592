@file:JvmName("TeamViewModelKt")

package com.privovio.warhammer.viewmodel

import com.privovio.warhammer.domain.model.fantasy.Player
import com.privovio.warhammer.domain.model.fantasy.PlayerRole

/**
 * Ten sample players with ids 1 to 10: one keeper, four batters, four all-rounders and one bowler,
 * all with an empty teamName. Ten is fewer than the full team of 11.
 */
val dummyPlayers = listOf(
    Player(1, "W Saha", teamName = "", role = PlayerRole.WICKETKEEPER),
    Player(2, "Virat Kohli", teamName = "", role = PlayerRole.BATTER),
    Player(3, "du Plessis", teamName = "", role = PlayerRole.BATTER),
    Player(4, "B Sai Sudharsan", teamName = "", role = PlayerRole.BATTER),
    Player(5, "David Miller", teamName = "", role = PlayerRole.BATTER),
    Player(6, "Cameron Green", teamName = "", role = PlayerRole.ALL_ROUNDER),
    Player(7, "Will Jacks", teamName = "", role = PlayerRole.ALL_ROUNDER),
    Player(8, "Glenn Maxwell", teamName = "", role = PlayerRole.ALL_ROUNDER),
    Player(9, "Rashid Khan", teamName = "", role = PlayerRole.ALL_ROUNDER),
    Player(10, "Noor Ahmad", teamName = "", role = PlayerRole.BOWLER)
)

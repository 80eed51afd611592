/*
 * Pairs a fantasy player with a selection flag held in Compose state.
 */
package com.privovio.warhammer.domain.model.fantasy

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A player on the team-building screen and whether they are picked; the flag is observable, so a
 * row redraws when it flips.
 */
class PlayerSelectionState(val player: Player, selected: Boolean = false) {
    /**
     * Backed by mutableStateOf, so writes recompose every reader; the constructor argument only
     * seeds the starting value.
     */
    var selected by mutableStateOf(selected)
}

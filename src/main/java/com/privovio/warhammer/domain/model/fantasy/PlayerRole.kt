/*
 * The four cricket roles a fantasy player can have.
 */
package com.privovio.warhammer.domain.model.fantasy

enum class PlayerRole {
    WICKETKEEPER,
    BATTER,
    ALL_ROUNDER,
    BOWLER
}

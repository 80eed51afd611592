package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Flags can overlap, and BallMarker picks one by fixed precedence.
 */
data class BallInfo(
    val runs: Int,
    val isWicket: Boolean,
    val isExtra: Boolean,
    val isFour: Boolean,
    val isSix: Boolean
)

package com.privovio.warhammer.ui.hitscore

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Private, so visible only inside this file.
 */
private data class ConfettiPiece(
    val x: Float,
    val y: Float,
    val size: Dp,
    val color: Color,
    val angle: Float,
    val speed: Float
)

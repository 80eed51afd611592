/*
 * A single 3-second linear transition repeats progress from 0 to 1. Sixty pieces are generated
 * once and kept by remember, so each frame only reads progress. Each piece falls and spins in
 * proportion to its own speed, wrapping at the bottom.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import kotlin.random.Random
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * x and y are fractions of the canvas in [0, 1); speed lies in [0.5, 1.5) heights per cycle.
 */
private data class ConfettiPiece(
    val x: Float,
    val y: Float,
    val size: Dp,
    val color: Color,
    val angle: Float,
    val speed: Float
)

/** Coloured pieces falling and turning across the whole area, for a celebration. */
@Composable
fun ConfettiOverlay(modifier: Modifier = Modifier.fillMaxSize()) {
    val pieces = remember {
        val colors = listOf(Color(0xFFE53935), Color(0xFFFDD835), Color(0xFF43A047), Color(0xFF1E88E5), Color(0xFF8E24AA))
        // Colours repeat by index, 12 pieces each; widths run 6 to 11 dp.
        List(60) {
            ConfettiPiece(Random.nextFloat(), Random.nextFloat(), (6 + Random.nextInt(6)).dp, colors[it % colors.size], Random.nextFloat() * 360f, 0.5f + Random.nextFloat())
        }
    }
    val progress by rememberInfiniteTransition(label = "confetti").animateFloat(
        initialValue = 0f, targetValue = 1f, animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing)), label = "fall",
    )
    Canvas(modifier) {
        pieces.forEach { piece ->
            val y = ((piece.y + progress * piece.speed) % 1f) * size.height
            rotate(piece.angle + progress * 360f * piece.speed, Offset(piece.x * size.width, y)) {
                // Rotation pivots on the rectangle's top-left corner; height is half the width.
                drawRect(piece.color, Offset(piece.x * size.width, y), Size(piece.size.toPx(), piece.size.toPx() / 2))
            }
        }
    }
}

/*
 * Flashes a row background yellow, then eases it back to containerColor over one second.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

suspend fun entryCardRowColorAnimation(
    animatedBackground: Animatable<Color, AnimationVector4D>,
    containerColor: Color,
) {
    // Snapping cancels any running animation, so every flash restarts from yellow.
    animatedBackground.snapTo(Color.Yellow)
    animatedBackground.animateTo(containerColor, tween(1_000))
}

/*
 * Flashes an arrow by showing it at once, holding it 1.5 seconds, then fading it out over 500 ms.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import kotlinx.coroutines.delay

suspend fun entryCardRowArrowFade(
    arrowAlpha: Animatable<Float, AnimationVector1D>,
) {
    arrowAlpha.snapTo(1f)
    delay(1_500)
    arrowAlpha.animateTo(0f, tween(500))
}

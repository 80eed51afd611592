/*
 * Suspends while the given Animatable runs linearly to 1 over 5000 ms; starting from 0, the value
 * rises by 0.2 each second.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

@Suppress("MagicNumber")
internal suspend fun animateProgressToFull(progress: Animatable<Float, AnimationVector1D>) {
    progress.animateTo(1f, tween(5000, easing = LinearEasing))
}

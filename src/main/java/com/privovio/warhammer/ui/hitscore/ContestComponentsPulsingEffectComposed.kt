/*
 * Adds a white overlay behind the modified element, with an alpha that pulses up and down without
 * end. An infinite transition drives a float animation. A remembered draw lambda reads that
 * animation's value while drawing, so each new frame only redraws the overlay and does not
 * recompose the modifier chain.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

@Composable
fun Modifier.pulsingEffectComposed(): Modifier {
    val infiniteTransitionFactory = rememberInfiniteTransition(label = "pulsing")

    // A 1000 ms linear tween with Reverse repeat takes alpha from 0.2 up to 1 over one second and
    // back down over the next, a two-second cycle.
    val pulsingAnimationFactory = infiniteTransitionFactory.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulsing"
    )

    // Keyed on the animation state; the value is read at draw time
    val drawBehindFactory = remember(pulsingAnimationFactory) {
        val pulsingDrawBehindFactory = { drawScope: DrawScope ->
            drawScope.run {
                val alpha = pulsingAnimationFactory.value
                drawRect(color = Color.White, alpha = alpha)
            }
        }
        pulsingDrawBehindFactory
    }

    // Appending with then keeps every modifier already in the chain and adds the overlay after
    // them.
    return this.then(Modifier.drawBehind(drawBehindFactory))
}

package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a white circle, faded by the animated alpha, with a radius of
 * 1.5 times the element's width.
 */
private class PulsingEffectDrawLambda(
    private val alpha: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The center defaults to the middle of the area. At width 40 the radius is 60, so the
        // circle spills 40 past each side.
        scope.drawCircle(
            color =
                Color.White.copy(
                    alpha =
                        alpha.value,
                ),
            radius = scope.size.width * 1.5f,
        )
    }
}

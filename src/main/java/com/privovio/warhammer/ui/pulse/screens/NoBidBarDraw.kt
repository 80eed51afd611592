/*
 * Draws a light red bar that spans the full height of the draw area, with a width equal to
 * quantity's share of maxNoBidQuantity.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.privovio.warhammer.ui.theme.lightRed

internal class NoBidBarDraw(
    private val quantity: Number,
    private val maxNoBidQuantity: Long
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The ratio of quantity to the maximum; for example, 25 of 100 gives 0.25. A maximum of
        // zero gives an infinite or NaN ratio under float division.
        val percentage: Float =
            quantity.toFloat() / maxNoBidQuantity.toFloat()
        // On an area 200 px wide, a ratio of 0.25 gives a 50 px bar whose left edge sits at x =
        // 150.
        val barWidth: Float =
            scope.size.width * percentage
        // Bar is anchored to the right edge
        scope.drawRect(
            color = lightRed,
            topLeft = Offset(
                x = scope.size.width - barWidth,
                y = 0f
            ),
            size = Size(
                width = barWidth,
                height = scope.size.height
            )
        )
    }
}

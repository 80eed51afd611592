/*
 * Draws a light green bar that spans the full height of the draw area, with a width equal to
 * quantity's share of maxYesBidQuantity.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.privovio.warhammer.ui.theme.lightGreen

internal class YesBidBarDraw(
    private val quantity: Number,
    private val maxYesBidQuantity: Long
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Fraction of the maximum; for example, 30 of 120 gives 0.25. A maximum of zero gives an
        // infinite or NaN ratio under float division.
        val percentage: Float =
            quantity.toFloat() / maxYesBidQuantity.toFloat()
        // On an area 400 px wide, a ratio of 0.25 gives a 100 px bar that starts at x = 300 and
        // ends at the right edge.
        val barWidth: Float =
            scope.size.width * percentage
        // Bar is anchored to the right edge
        scope.drawRect(
            color = lightGreen,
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

/*
 * Fills the drawing area with a gradient ribbon. It traces a five-point path in raw canvas pixels
 * and paints it with a horizontal gradient from navy blue on the left to primaryLight at 40% alpha
 * on the right.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.privovio.warhammer.ui.theme.navyBlue
import com.privovio.warhammer.ui.theme.primaryLight

// Ribbon-shaped gradient background whose right edge reaches past the canvas
// and folds back in at mid-height.
internal object JackpotBannerCanvas : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val brush =
            Brush.horizontalGradient(
                listOf(navyBlue, primaryLight.copy(alpha = 0.4f)),
            )
        val path = Path()
        path.moveTo(0f, 0f)
        val width = drawScope.size.width
        // This is a fixed 50 pixels, not scaled by density, so the overhang is a smaller share of
        // a wider banner.
        val overhang = 50f
        path.lineTo(width + overhang, 0f)
        // The notch tip sits exactly on the right edge. For a 300×80 canvas the right-side points
        // are (350,0), (300,40) and (350,80).
        path.lineTo(drawScope.size.width, drawScope.size.height / 2)
        path.lineTo(drawScope.size.width + overhang, drawScope.size.height)
        path.lineTo(0f, drawScope.size.height)
        path.close()
        drawScope.drawPath(path, brush)
    }
}

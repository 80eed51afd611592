/*
 * Draws a small "Live" badge: a label above a pill-shaped track whose knob slides from side to
 * side without end. One infinite transition yields a 0-to-1 float that the inner box turns into a
 * horizontal offset, and that animated value is the only state. Three previews render the same
 * badge with default, enlarged-font and night-mode settings.
 */
package com.privovio.warhammer.ui.pulse.screens.home.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.warhammer.ui.theme.DeepGreen
import com.privovio.warhammer.ui.theme.LightGreen
import com.privovio.warhammer.ui.theme.MyAppTheme

/**
 * fontSize is in sp and replaces only the size of the labelSmall style, while the track and knob
 * keep fixed dp sizes, so a larger label does not widen the bar.
 */
@Composable
fun LiveIndicator(
    modifier: Modifier = Modifier,
    fontSize: Int = 13
)
{
    // The transition is remembered, so the animation keeps running across recompositions instead
    // of restarting each time this composable is redrawn.
    val infiniteTransition = rememberInfiniteTransition(label = "live_indicator")
    // Reverse mode runs from 0 to 1 in 800 ms and then back, so one full left-right-left sweep
    // takes 1.6 s. Linear easing keeps the speed constant at 20 dp per 800 ms, which is 25 dp per
    // second.
    val indicatorPosition by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "indicator_position"
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Live",
            color = DeepGreen,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = fontSize.sp)
        )

        Spacer(modifier = Modifier.height(2.dp))

        // The 50 percent corners turn the 6 dp track into a pill. CenterStart sets the knob's
        // offset-zero spot at the left edge. The knob's offset comes before its clip and
        // background, so its shape and fill move with it.
        Box(
            modifier = Modifier
                .width(30.dp)
                .height(6.dp)
                .clip(RoundedCornerShape(50))
                .background(LightGreen),
            contentAlignment = Alignment.CenterStart
        ) {
            // The knob slides back and forth across the 30.dp track (10.dp wide, up to 20.dp offset)
            Box(
                modifier = Modifier
                    .width(10.dp)
                    .height(5.5.dp)
                    .offset(x = (indicatorPosition * 20).dp, y = 0.dp)
                    .clip(RoundedCornerShape(50))
                    .background(DeepGreen.copy(alpha = 0.6f))
            )
        }
    }
}

@Preview(showBackground = true, name = "Live Indicator - Small")
@Composable
fun LiveIndicatorPreview() {
    MyAppTheme {
        LiveIndicator()
    }
}

/**
 * fontScale 1.2 scales the sp label, so 13 sp shows as about 15.6 sp while the dp bar keeps its
 * size.
 */
@Preview(showBackground = true, name = "Live Indicator - Large", fontScale = 1.2f)
@Composable
fun LiveIndicatorLargePreview() {
    MyAppTheme {
        LiveIndicator()
    }
}

/**
 * The text and bar colors are fixed constants rather than MaterialTheme color roles, so night mode
 * does not change the badge's own colors.
 */
@Preview(showBackground = true, name = "Live Indicator - Dark Theme", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun LiveIndicatorDarkPreview() {
    MyAppTheme {
        LiveIndicator()
    }
}

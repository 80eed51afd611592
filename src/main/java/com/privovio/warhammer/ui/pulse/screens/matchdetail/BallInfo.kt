/*
 * Draws one over as a row of round markers, one per BallInfo in list order, followed by a count
 * label. OverMarkers lays out the row and calls BallMarker for each ball, which picks a fill
 * colour and a one-character label from the ball's flags.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.ui.theme.deepGreen

/**
 * The flags are not checked against each other, so one ball may set several; BallMarker settles
 * any overlap by branch order.
 */
data class BallInfo(
    val runs: Int,
    val isWicket: Boolean,
    val isExtra: Boolean,
    val isFour: Boolean,
    val isSix: Boolean
)

@Composable
fun OverMarkers(balls: List<BallInfo>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        balls.forEach { ball ->
            BallMarker(ball)
        }
        // This counts list entries rather than giving an over number: five balls show "OV 5", and
        // an empty list shows only "OV 0".
        Text(
            text = "OV ${balls.size}",
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

@Composable
fun BallMarker(ball: BallInfo) {
    // The first true branch wins, so a wicket's colour overrides four, six and extra, and a four
    // that is also an extra is still deepGreen.
    val color = when {
        ball.isWicket -> MaterialTheme.colorScheme.error
        ball.isFour -> deepGreen
        ball.isSix -> deepGreen
        ball.isExtra -> MaterialTheme.colorScheme.tertiary
        ball.runs > 0 -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.surfaceVariant
    }

    Box(
        modifier = Modifier
            .size(24.dp)
            .background(color, CircleShape)
            .border(width = 0.2.dp, color = Color.Black, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = when {
                ball.isWicket -> "W"
                ball.isExtra -> "E"
                ball.runs == 0 -> "\u2022"
                else -> "${ball.runs}"
            },
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

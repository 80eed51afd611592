/*
 * Lays out the inside of a leaderboard button: an 18 dp leaderboard icon, an 8 dp gap, the label,
 * then a forward arrow. The RowScope receiver lets a button's row content call it and gives access
 * to the row-only weight modifier.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.LeaderboardButtonContent() {
    Icon(
        Icons.Default.Leaderboard,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text("View Leaderboard")
    // The weighted spacer takes up the leftover width, so the arrow sits at the row's trailing
    // edge.
    Spacer(modifier = Modifier.weight(1f))
    Icon(
        Icons.Default.ArrowForward,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
}

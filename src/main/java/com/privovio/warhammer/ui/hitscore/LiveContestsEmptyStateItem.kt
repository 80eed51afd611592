/*
 * Draws the empty state for the live contests list and chooses between two layouts by the
 * isMyContestsView flag, which is fixed at construction. In the my-contests view it shows an icon,
 * two centered messages and a button that calls onSwitchToAllContests. Otherwise it hands off to
 * the shared EmptyStateWithButton, whose button calls onSwitchToUpcomingTab. The LazyItemScope
 * parameter is never read, so the item looks the same wherever it sits in the list.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.ui.commons.EmptyStateWithButton

internal class LiveContestsEmptyStateItem(
    private val isMyContestsView: Boolean,
    private val onSwitchToUpcomingTab: () -> Unit,
    private val onSwitchToAllContests: () -> Unit,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
    ) {
        // The flag is a constructor value, so showing the other layout takes a new instance, not a
        // state change.
        if (isMyContestsView) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // A null contentDescription lets accessibility services treat the icon as
                // decorative and skip it.
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    text = "You haven't joined any live contests yet",
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "Switch to 'All Contests' to see available live contests you can view",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
                // This top padding adds to the column's 16.dp spacing, so the button sits 24.dp
                // below the second message.
                Button(
                    onClick = onSwitchToAllContests,
                    modifier = Modifier.padding(top = 8.dp),
                ) {
                    Text("View All Contests")
                }
            }
        } else {
            // Only this branch uses onSwitchToUpcomingTab, and only the other branch uses
            // onSwitchToAllContests.
            EmptyStateWithButton(
                title = "No contests currently live",
                icon = Icons.Default.Leaderboard,
                message = "Live contests will appear here when they start.",
                buttonText = "Join Contest",
                onButtonClick = onSwitchToUpcomingTab,
            )
        }
    }
}

/*
 * Draws a bottom navigation bar with two fixed-width buttons that move the given NavHostController
 * to the team preview or captain selection route. The Next button's enabled state is read from the
 * selection state's picked players, so callers should pass their current TeamSelectionState rather
 * than rely on the new default instance.
 */
package com.privovio.warhammer.navigation.team

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.privovio.warhammer.ui.fantasy.TeamSelectionState

/**
 * Both route strings must match destinations registered in navController's graph, or navigate
 * throws IllegalArgumentException.
 */
@Composable
fun TeamBottomNavigationBar(
    navController: NavHostController,
    selectionState: TeamSelectionState = TeamSelectionState()
) {
    NavigationBar {
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            // fillMaxWidth gives SpaceEvenly the whole bar width to split into equal gaps around
            // the two 150dp buttons.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // This button has no enabled condition, so a partial team can still be previewed.
                FilledTonalButton(
                    onClick = {
                        navController.navigate(route = "team_preview")
                    },
                    modifier = Modifier.width(150.dp)
                ) {
                    Text(text = "Preview Team")
                }
                // Moving on to captain selection needs a full team of 11 players
                Button(
                    onClick = {
                        navController.navigate(route = "select_captain")
                    },
                    modifier = Modifier.width(150.dp),
                    enabled = selectionState.playersPicked.size == 11
                ) {
                    // The size check is exact: with 10 or 12 picked players, this button stays
                    // disabled.
                    Text(text = "Next", style = MaterialTheme.typography.titleMedium)
                }
            }
        }
    }
}

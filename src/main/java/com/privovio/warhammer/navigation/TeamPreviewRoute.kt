/*
 * Shows the team preview using the team view model owned by the create-team entry.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.fantasy.TeamPreviewScreen
import com.privovio.warhammer.viewmodel.TeamViewModel

/**
 * Requires a "create_team_screen/{matchId}" entry on the back stack; getBackStackEntry throws
 * IllegalArgumentException otherwise.
 */
internal class TeamPreviewRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Scoped to the create-team entry, so the preview shows the team being built.
        val teamViewModel: TeamViewModel = hiltViewModel(remember { navController.getBackStackEntry("create_team_screen/{matchId}") })
        // No match id is passed, so the preview relies only on the state already held in the
        // shared view model.
        TeamPreviewScreen(navController, teamViewModel)
    }
}

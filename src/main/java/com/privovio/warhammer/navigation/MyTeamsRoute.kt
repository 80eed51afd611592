/*
 * Renders the my-teams screen for one back-stack entry, with a team view model owned by that
 * entry.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.fantasy.MyTeamsScreen
import com.privovio.warhammer.viewmodel.TeamViewModel

internal class MyTeamsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Scoped to this entry, so it is cleared once the entry leaves the back stack.
        val teamViewModel: TeamViewModel = hiltViewModel(backStackEntry)
        // A missing or non-integer matchId falls back to 1; for example "abc" gives 1.
        MyTeamsScreen(navController, matchId = backStackEntry.arguments?.getString("matchId")?.toIntOrNull() ?: 1, viewModel = teamViewModel)
    }
}

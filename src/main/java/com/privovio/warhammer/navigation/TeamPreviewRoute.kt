package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.fantasy.TeamPreviewScreen
import com.privovio.warhammer.viewmodel.TeamViewModel

internal class TeamPreviewRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Scoped to this destination's own entry, so each visit gets a new TeamViewModel that is
        // cleared when this entry is popped.
        val teamViewModel: TeamViewModel = hiltViewModel(backStackEntry)
        TeamPreviewScreen(navController, teamViewModel)
    }
}

/*
 * Renders captain selection against the team being built on the create-team screen. It finds that
 * screen's back-stack entry, obtains the TeamViewModel scoped to it through Hilt, and reads the
 * match id from that entry rather than from its own. The create-team entry therefore owns both the
 * team state and the id for as long as it stays on the stack.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.fantasy.CaptainSelectionScreen
import com.privovio.warhammer.viewmodel.TeamViewModel

/**
 * Must be reached from the create-team screen. getBackStackEntry throws IllegalArgumentException
 * when that route is not on the back stack.
 */
internal class SelectCaptainRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The view model is scoped to the create-team entry so the team being built is shared
        val parentEntry = remember { navController.getBackStackEntry("create_team_screen/{matchId}") }
        // Keyed by the create-team entry, so any screen requesting a TeamViewModel from that entry
        // gets this same instance.
        val teamViewModel: TeamViewModel = hiltViewModel(parentEntry)
        // A missing or non-numeric id in the create-team entry falls back to 1, so "abc" gives 1
        // while "8" gives 8.
        CaptainSelectionScreen(navController, matchId = parentEntry.arguments?.getString("matchId")?.toIntOrNull() ?: 1, teamViewModel = teamViewModel)
    }
}

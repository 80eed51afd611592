package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.fantasy.LeaderboardScreen
import com.privovio.warhammer.viewmodel.FantasyContestViewModel
import com.privovio.warhammer.viewmodel.MatchViewModel

/**
 * Requires a "contest_screen/{matchId}" entry on the back stack. getBackStackEntry throws
 * IllegalArgumentException otherwise.
 */
internal class LeaderboardRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both view models are scoped to the contest screen entry, whose contests it looks up
        val parentEntry = remember { navController.getBackStackEntry("contest_screen/{matchId}") }
        // Owned by the contest screen's entry, so these view models outlive this screen and are
        // cleared only when that entry is popped.
        val contestViewModel: FantasyContestViewModel = hiltViewModel(parentEntry)
        val matchViewModel: MatchViewModel = hiltViewModel(parentEntry)
        LeaderboardScreen(
            navController,
            contestId = backStackEntry.arguments?.getString("contestId")?.toIntOrNull() ?: 0,
            matchId = parentEntry.arguments?.getString("matchId") ?: "1",
            contestViewModel = contestViewModel,
            matchViewModel = matchViewModel
        )
    }
}

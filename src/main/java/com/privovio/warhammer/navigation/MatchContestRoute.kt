/*
 * Draws the fantasy contest screen for the match named in the back-stack entry's arguments.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.fantasy.ContestScreen

/**
 * The entry arrives as a plain parameter, so the caller supplies it from its destination content
 * rather than this function reading it.
 */
@Composable
internal fun MatchContestRoute(
    navController: NavHostController,
    it: NavBackStackEntry,
) {
    // When "matchId" is absent nothing is drawn; the id stays a string, never parsed to Int.
    it.arguments?.getString("matchId")?.let { matchId ->
        ContestScreen(navController, matchId)
    }
}

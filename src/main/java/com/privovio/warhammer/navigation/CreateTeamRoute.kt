/*
 * Wraps the team-building screen as a destination body, turning the entry's string match argument
 * into an Int before handing it over with the controller kept from construction.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.fantasy.CreateTeamScreen

/**
 * Team-building route; the match comes from the entry's "matchId". The TeamViewModel is the
 * entry's own, which the captain screen later finds through this destination.
 */
internal class CreateTeamRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing or non-numeric id returns before drawing, so the screen is only composed with
        // a parsed value; "12" gives 12, while "abc" draws nothing.
        val matchId = backStackEntry.arguments?.getString("matchId")?.toIntOrNull() ?: return
        CreateTeamScreen(navController, matchId)
    }
}

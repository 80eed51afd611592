package com.privovio.warhammer.ui.hitscore

import androidx.navigation.NavHostController

/**
 * Callable that navigates to the leaderboard route for one fixed contest id, usable as a click
 * callback.
 */
internal class ContestLeaderboardNavAction(
    private val navController: NavHostController,
    private val contestId: Int
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = "contest_leaderboard/${contestId}")
    }
}

/*
 * Navigates from a live contest to the same contest_leaderboard route used for completed entries,
 * keyed by contest id.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.navigation.NavHostController

internal class LiveContestLeaderboardNavigator(
    private val navController: NavHostController,
) : (LiveContestUIModel) -> Unit {
    override fun invoke(liveContest: LiveContestUIModel) {
        navController.navigate("contest_leaderboard/${liveContest.contest.id}")
    }
}

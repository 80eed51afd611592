package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.navigation.NavHostController


internal class MatchScreenContestNavigation(
    private val navController: NavHostController
) : Function1<Int, Unit> {
    /**
     * The contest id goes into the route, e.g. 42 gives contest_leaderboard/42.
     */
    override fun invoke(contestId: Int) {
        navController.navigate("contest_leaderboard/$contestId")
    }
}

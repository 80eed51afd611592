/*
 * Navigates from an upcoming contest to its contest_detail route, built from the contest id.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.navigation.NavHostController

internal class UpcomingContestDetailNavigator(
    private val navController: NavHostController,
) : (UpcomingContestUIModel) -> Unit {
    override fun invoke(entryWithContest: UpcomingContestUIModel) {
        navController.navigate("contest_detail/${entryWithContest.contest.id}")
    }
}

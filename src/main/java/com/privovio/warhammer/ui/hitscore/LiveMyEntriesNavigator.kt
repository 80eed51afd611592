/*
 * Navigates from a live contest to its my_contest_entries route, built from the contest id.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.navigation.NavHostController

internal class LiveMyEntriesNavigator(private val navController: NavHostController) : (LiveContestUIModel) -> Unit {
    override fun invoke(liveContest: LiveContestUIModel) {
        navController.navigate("my_contest_entries/${liveContest.contest.id}")
    }
}

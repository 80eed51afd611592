/*
 * Navigates from an upcoming contest to its my_contest_entries route, the same route the live list
 * uses.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.navigation.NavHostController

internal class UpcomingMyEntriesNavigator(
    private val navController: NavHostController,
) : (UpcomingContestUIModel) -> Unit {
    override fun invoke(entryWithContest: UpcomingContestUIModel) {
        navController.navigate("my_contest_entries/${entryWithContest.contest.id}")
    }
}

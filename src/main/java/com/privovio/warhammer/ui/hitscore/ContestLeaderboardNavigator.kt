/*
 * Opens the leaderboard for an entry's contest by building a navigation route from its contest id.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest

internal class ContestLeaderboardNavigator(
    private val navController: NavHostController,
) : (EntryWithContest) -> Unit {
    override fun invoke(entryWithContest: EntryWithContest) {
        navController.navigate("contest_leaderboard/${entryWithContest.contest.id}")
    }
}

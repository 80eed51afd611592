/*
 * Navigates to the my_contest_entries route for the contest's id only when an entry is present;
 * with a null entry, invoking it does nothing at all.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest

private class EntryContestNavigation(
    private val entry: EntryWithContest?,
    private val navController: NavHostController,
    private val contest: Contest
) : () -> Unit {
    override fun invoke() {
        if (entry != null) {
            navController.navigate("my_contest_entries/${contest.id}")
        }
    }
}

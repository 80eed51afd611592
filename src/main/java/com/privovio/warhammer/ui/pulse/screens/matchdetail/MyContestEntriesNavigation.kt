/*
 * Navigates to the my_contest_entries route for the contest's id each time it is invoked, with no
 * check for existing entries.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.hitscore.Contest

internal class MyContestEntriesNavigation(
    private val navController: NavHostController,
    private val contest: Contest
) : () -> Unit {
    override fun invoke() {
        navController.navigate("my_contest_entries/${contest.id}")
    }
}

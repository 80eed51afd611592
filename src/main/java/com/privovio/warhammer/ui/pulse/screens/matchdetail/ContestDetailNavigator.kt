/*
 * Navigates to a contest's detail route built from its id; a contest with id 42 goes to
 * contest_detail/42.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.hitscore.Contest

internal class ContestDetailNavigator(
    private val navController: NavHostController
) : (Contest) -> Unit {
    override fun invoke(contest: Contest) {
        navController.navigate("contest_detail/${contest.id}")
    }
}

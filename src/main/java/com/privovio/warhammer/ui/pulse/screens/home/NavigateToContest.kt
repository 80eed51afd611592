/*
 * Navigation callback that opens a contest's detail route, built from its id, so a contest with id
 * 7 goes to contest_detail/7.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.navigation.NavHostController

import com.privovio.warhammer.domain.model.hitscore.Contest

internal class NavigateToContest(private val navController: NavHostController) : Function1<Contest, Unit> {
    override fun invoke(contest: Contest) {
        navController.navigate("contest_detail/${contest.id}")
    }
}

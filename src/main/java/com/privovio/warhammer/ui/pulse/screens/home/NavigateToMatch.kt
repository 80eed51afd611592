/*
 * Navigation callback that opens a match's screen route, so a match with id 12 goes to
 * match_screen/12.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.navigation.NavHostController

import com.privovio.warhammer.domain.model.Match

internal class NavigateToMatch(private val navController: NavHostController) : Function1<Match, Unit> {
    override fun invoke(match: Match) {
        navController.navigate("match_screen/${match.id}")
    }
}

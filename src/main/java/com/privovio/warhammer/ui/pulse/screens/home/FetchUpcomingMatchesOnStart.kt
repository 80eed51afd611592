/*
 * Suspending helper that has the match view model fetch upcoming matches.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.viewmodel.MatchViewModel

internal suspend fun fetchUpcomingMatchesOnStart(matchViewModel: MatchViewModel) {
    matchViewModel.fetchUpcomingMatches()
}

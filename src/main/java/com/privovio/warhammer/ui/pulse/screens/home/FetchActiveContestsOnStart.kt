package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

/**
 * Suspends until the view model has fetched all active contests.
 */
private suspend fun fetchActiveContestsOnStart(contestViewModel: ContestViewModel) {
    contestViewModel.fetchAllActiveContests()
}

/*
 * Suspending helper that has the contest view model fetch active contests.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

internal suspend fun fetchActiveContestsOnStart(contestViewModel: ContestViewModel) {
    contestViewModel.fetchAllActiveContests()
}

/*
 * Cleanup that runs when the contest detail effect leaves composition. It stops leaderboard
 * polling, stops the match's live-score polling only if the match has started, logs, and then
 * clears the viewed prediction entry.
 */
package com.privovio.warhammer.ui.hitscore

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.privovio.warhammer.util.isMatchStarted
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

internal class ContestDetailDisposable(
    private val contestViewModel: ContestViewModel,
    private val contestState: State<ContestState>,
    private val matchViewModel: MatchViewModel
) : DisposableEffectResult {

    override fun dispose() {
        contestViewModel.stopLeaderboardPolling()

        // Get a reference to match and if match is started then close live score polling
        val selectedContest = contestState.value.selectedContest
        // With no selected contest, match polling is left running.
        if (selectedContest != null && selectedContest.isMatchStarted()) {
            matchViewModel.stopPolling()
        }

        Log.d("PREDICTION_DEBUG", "Contest Detail Screen DISPOSING")
        // Clearing last also drops any entry loaded for the prediction sheet.
        contestViewModel.clearViewedEntry()
    }
}

/*
 * Tears down the leaderboard screen's background work when the composition leaves. Leaderboard
 * polling always stops. Match polling stops only if the selected contest's match has started or
 * completed. The viewed entry is cleared last.
 */
package com.privovio.warhammer.ui.hitscore

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.privovio.warhammer.util.isMatchCompleted
import com.privovio.warhammer.util.isMatchStarted
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

internal class LeaderboardDisposableEffect(
    private val contestViewModel: ContestViewModel,
    private val matchViewModel: MatchViewModel,
    private val contestState: State<ContestState>,
) : DisposableEffectResult {
    override fun dispose() {
        contestViewModel.stopLeaderboardPolling()
        // With no selected contest, both checks fail, so match polling is left running.
        if (contestState.value.selectedContest?.isMatchStarted() == true) {
            matchViewModel.stopPolling()
        } else if (contestState.value.selectedContest?.isMatchCompleted() == true) {
            matchViewModel.stopPolling()
        }
        Log.d("PREDICTION_DEBUG", "Contest Screen DISPOSING")
        contestViewModel.clearViewedEntry()
    }
}

/*
 * Acts as a plain no-argument callback that requests the leaderboard for the fixed contest id. It
 * passes whether the selected contest's match has started and the contest's end time converted to
 * a java.time.Instant. With no selected contest, it does nothing.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.State
import com.privovio.warhammer.util.isMatchStarted
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import kotlinx.datetime.toJavaInstant

internal class LeaderboardLoader(
    private val contestState: State<ContestState>,
    private val contestViewModel: ContestViewModel,
    private val contestId: Int,
) : () -> Unit {
    override fun invoke() {
        contestState.value.selectedContest?.let { contest ->
            contestViewModel.getLeaderboard(
                contestId = contestId,
                matchStarted = contest.isMatchStarted(),
                matchEndTime = contest.endTime.toJavaInstant()
            )
        }
    }
}

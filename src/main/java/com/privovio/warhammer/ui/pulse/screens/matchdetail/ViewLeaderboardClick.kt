/*
 * Zero-argument click handler that forwards the captured contest's id to the leaderboard callback.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.hitscore.Contest

internal class ViewLeaderboardClick(
    private val onViewLeaderboard: (Int) -> Unit,
    private val contest: Contest
) : Function0<Unit> {
    override fun invoke() {
        onViewLeaderboard(contest.id)
    }
}

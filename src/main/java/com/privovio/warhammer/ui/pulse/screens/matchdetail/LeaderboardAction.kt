/*
 * Forwards the contest's id, not the contest itself, to the leaderboard callback when invoked
 * without arguments.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.hitscore.Contest

internal class LeaderboardAction(
    private val onViewLeaderboard: (Int) -> Unit,
    private val contest: Contest
) : () -> Unit {
    override fun invoke() {
        onViewLeaderboard(contest.id)
    }
}

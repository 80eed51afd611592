/*
 * Binds one contest to a click callback, so a no-argument invoke passes that contest along.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.hitscore.Contest

private class ContestClickAction(
    private val onContestClick: (Contest) -> Unit,
    private val contest: Contest
) : () -> Unit {
    override fun invoke() {
        onContestClick(contest)
    }
}

package com.privovio.warhammer.ui.hitscore

import kotlin.Unit

internal class UpcomingContestJoinAction(
    private val onJoinClick: () -> Unit,
) : () -> Unit {
    /**
     * Forwards the call to onJoinClick unchanged.
     */
    override fun invoke() = onJoinClick()
}

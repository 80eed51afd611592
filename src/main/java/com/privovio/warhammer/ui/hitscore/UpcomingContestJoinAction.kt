/*
 * Wraps onJoinClick as a no-argument function object that forwards each call to it.
 */
package com.privovio.warhammer.ui.hitscore


internal class UpcomingContestJoinAction(
    private val onJoinClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onJoinClick()
}

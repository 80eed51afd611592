/*
 * Ignores the upcoming contest it is given; previews pass it as the join callback.
 */
package com.privovio.warhammer.ui.hitscore

internal object UpcomingContestClickHandler : (UpcomingContestUIModel) -> Unit {
    override fun invoke(contest: UpcomingContestUIModel) {}
}

/*
 * Ignores the upcoming contest it is given; previews pass it as the view-entries callback.
 */
package com.privovio.warhammer.ui.hitscore

internal object UpcomingContestActionHandler : (UpcomingContestUIModel) -> Unit {
    override fun invoke(contest: UpcomingContestUIModel) {}
}

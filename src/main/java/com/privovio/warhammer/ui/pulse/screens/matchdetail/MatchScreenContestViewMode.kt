/*
 * Turns a Boolean toggle into a contest view mode set on ContestViewModel.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.viewmodel.hitscore.ContestViewMode
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel


internal class MatchScreenContestViewMode(
    private val contestViewModel: ContestViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(showMyContests: Boolean) {
        // true selects ContestViewMode.MY and false selects ContestViewMode.ALL, so invoke(false)
        // sets ALL.
        contestViewModel.setMatchContestViewMode(
            if (showMyContests) ContestViewMode.MY else ContestViewMode.ALL
        )
    }
}

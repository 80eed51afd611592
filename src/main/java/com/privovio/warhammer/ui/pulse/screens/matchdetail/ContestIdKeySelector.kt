/*
 * Returns a contest's id, widened to Any?, as a reusable function object.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.hitscore.Contest

private object ContestIdKeySelector : (Contest) -> Any? {
    override fun invoke(contest: Contest): Any? = contest.id
}

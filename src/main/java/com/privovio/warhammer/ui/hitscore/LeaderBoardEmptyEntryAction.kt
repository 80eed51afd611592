/*
 * A second shared no-op entry callback that accepts any entry and does nothing.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

object LeaderBoardEmptyEntryAction : (LeaderboardEntry) -> Unit {
    override fun invoke(it: LeaderboardEntry) = Unit
}

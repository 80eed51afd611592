/*
 * A shared no-op callback that ignores the entry it receives.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

object EntryCardRowEmptyEntryAction : (LeaderboardEntry) -> Unit {
    override fun invoke(it: LeaderboardEntry) = Unit
}

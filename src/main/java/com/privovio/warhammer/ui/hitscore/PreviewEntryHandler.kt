/*
 * An entry callback that ignores the leaderboard entry and does nothing.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

internal object PreviewEntryHandler : Function1<LeaderboardEntry, Unit> {
    override fun invoke(it: LeaderboardEntry) = Unit
}

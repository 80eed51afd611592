/*
 * Binds a click callback to one captured entry; the argument given at invoke time is ignored in
 * favour of it.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

internal class LeaderBoardIndexedEntryClick(
    private val onEntryClick: (LeaderboardEntry) -> Unit,
    private val entry: LeaderboardEntry,
) : (LeaderboardEntry) -> Unit {
    override fun invoke(it: LeaderboardEntry) {
        onEntryClick(entry)
    }
}

/*
 * Binds a callback to one captured entry; invoking it ignores the passed argument and always
 * forwards the captured entry instead.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

internal class LeaderBoardEntryClick(
    private val onEntryClick: (LeaderboardEntry) -> Unit,
    private val entry: LeaderboardEntry,
) : (LeaderboardEntry) -> Unit {
    override fun invoke(it: LeaderboardEntry) {
        onEntryClick(entry)
    }
}

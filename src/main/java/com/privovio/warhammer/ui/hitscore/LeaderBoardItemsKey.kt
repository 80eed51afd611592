/*
 * Turns an entry-based key function into an index-based one by reading the entry at that index.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

class LeaderBoardItemsKey(private val key: (LeaderboardEntry) -> Any, private val items: List<LeaderboardEntry>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items.get(index))
}

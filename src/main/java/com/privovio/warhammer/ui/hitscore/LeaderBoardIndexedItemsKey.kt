/*
 * Adapts an (index, entry) key function to a lazy list's index-only key lambda by looking the
 * entry up in items.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

class LeaderBoardIndexedItemsKey(private val key: (Int, LeaderboardEntry) -> Any, private val items: List<LeaderboardEntry>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items.get(index))
}

/*
 * Turns an entry-based content-type function into an index-based one by passing items[index] to
 * it.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

class LeaderBoardItemsContentType(private val contentType: (LeaderboardEntry) -> Any?, private val items: List<LeaderboardEntry>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}

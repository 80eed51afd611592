/*
 * Reports no content type for any index, yet still reads items[index], so an out-of-range index
 * throws.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

class LeaderBoardIndexedItemsNoContentType(private val items: List<LeaderboardEntry>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

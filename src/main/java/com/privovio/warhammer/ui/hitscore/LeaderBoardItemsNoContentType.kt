/*
 * A content-type function that returns null for every item.
 */
package com.privovio.warhammer.ui.hitscore

object LeaderBoardItemsNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

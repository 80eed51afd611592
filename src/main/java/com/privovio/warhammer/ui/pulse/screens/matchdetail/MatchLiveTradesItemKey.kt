package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Maps a lazy-list index to the key of the item at that position.
 */
internal class MatchLiveTradesItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * The index must fall within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Maps a lazy-list index to the key of the item at that position.
 */
internal class MatchCompletedTradesItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Lazy-list keys must be unique; key should give each item a distinct value.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

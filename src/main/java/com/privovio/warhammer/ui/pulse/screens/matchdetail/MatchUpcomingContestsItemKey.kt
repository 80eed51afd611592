package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Maps a lazy-list index to the key of the item at that position.
 */
internal class MatchUpcomingContestsItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * The key comes from the item, so rows keep identity across reorders.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

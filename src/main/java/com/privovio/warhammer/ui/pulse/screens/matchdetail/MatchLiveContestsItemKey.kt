package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Maps a lazy-list index to the key of the item at that position.
 */
internal class MatchLiveContestsItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * The key is computed from the item itself, not from its position.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

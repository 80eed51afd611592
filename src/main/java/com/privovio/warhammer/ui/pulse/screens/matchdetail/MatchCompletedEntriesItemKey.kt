/*
 * Turns a per-item key function into an index lookup over a captured list, so lazy item keys
 * follow the items rather than their positions.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

// Maps a list index to the key of the item at that index
class MatchCompletedEntriesItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    /**
     * An index outside items throws IndexOutOfBoundsException before key runs.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

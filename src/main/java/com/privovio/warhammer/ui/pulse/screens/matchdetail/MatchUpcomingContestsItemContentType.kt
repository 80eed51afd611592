package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Maps a lazy-list index to the content type of the item at that position.
 */
internal class MatchUpcomingContestsItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The index is resolved against items; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

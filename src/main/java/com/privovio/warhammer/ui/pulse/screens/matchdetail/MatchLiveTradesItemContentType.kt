package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Maps a lazy-list index to the content type of the item at that position.
 */
internal class MatchLiveTradesItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * An index outside items throws; a null content type passes through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

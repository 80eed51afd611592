package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Maps a lazy-list index to the content type of the item at that position.
 */
internal class MatchCompletedTradesItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Whatever contentType returns for the item, including null, is returned here.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

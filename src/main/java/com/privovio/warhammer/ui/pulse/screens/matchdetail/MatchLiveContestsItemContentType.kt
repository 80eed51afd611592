package com.privovio.warhammer.ui.pulse.screens.matchdetail

/**
 * Maps a lazy-list index to the content type of the item at that position.
 */
internal class MatchLiveContestsItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Items reporting equal content types can reuse each other's layouts.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/*
 * Turns a per-item content type function into an index lookup over a list captured at
 * construction, because lazy list contentType parameters take an index.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

// Maps a list index to the content type of the item at that index
class MatchCompletedEntriesItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws before contentType runs; a null type is passed through.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

/*
 * Maps a list index to the content type of the item at that index. An index out of range throws.
 */
package com.privovio.warhammer.ui.hitscore

class EntriesContentTypeAt<T : Any>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

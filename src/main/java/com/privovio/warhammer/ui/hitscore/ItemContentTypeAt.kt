/*
 * Maps a list index to a content type by looking up the item at that index.
 */
package com.privovio.warhammer.ui.hitscore

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

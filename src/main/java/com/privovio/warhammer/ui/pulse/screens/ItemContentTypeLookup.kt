/*
 * Looks up an item by index in a fixed list and returns the content type that the given function
 * assigns to it.
 */
package com.privovio.warhammer.ui.pulse.screens

class ItemContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

/*
 * Looks up an item by index in a fixed list and returns the key that the given key function
 * produces for it.
 */
package com.privovio.warhammer.ui.pulse.screens

class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

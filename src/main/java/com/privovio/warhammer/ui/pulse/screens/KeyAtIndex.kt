/*
 * Maps a list index to a key by applying the key function to items[index].
 */
package com.privovio.warhammer.ui.pulse.screens

private class KeyAtIndex(
	private val key: (Any?) -> Any?,
	private val items: List<Any?>,
) : Function1<Int, Any?> {
	override fun invoke(index: Int): Any? {
		val item = items[index]

		return key(item)
	}
}

/*
 * Turns a per-item content-type function into an index-based one by reading items[index] first.
 */
package com.privovio.warhammer.ui.pulse.screens

private class ContentTypeAtIndex(
	private val contentType: (Any?) -> Any?,
	private val items: List<Any?>,
) : Function1<Int, Any?> {
	override fun invoke(index: Int): Any? {
		val item = items[index]
		return contentType(item)
	}
}

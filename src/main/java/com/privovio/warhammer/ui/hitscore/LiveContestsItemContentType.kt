/*
 * Adapts a per-item contentType function to index-based lookup by applying it to items[it].
 */
package com.privovio.warhammer.ui.hitscore


internal class LiveContestsItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(it: Int) = contentType(items[it])
}

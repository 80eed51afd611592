/*
 * Turns a per-item key function into an index-based one that reads items[it].
 */
package com.privovio.warhammer.ui.hitscore


internal class LiveContestsItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(it: Int) = key(items[it])
}

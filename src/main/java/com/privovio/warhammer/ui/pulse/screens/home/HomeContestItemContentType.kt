/*
 * Adapts a per-contest content-type function to the index form that lazy list items expect: the
 * index picks a contest from items, and the function's answer for that contest is returned.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.domain.model.hitscore.Contest

/**
 * Maps a list index to the content type of the item at that index.
 */
class HomeContestItemContentType(
    val contentType: (Contest) -> Any?,
    val items: List<Contest>,
) : Function1<Int, Any?> {
    /**
     * Throws if index is outside items. Items with equal content types can reuse each other's
     * composition.
     */
    override fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items.get(index))
    }
}

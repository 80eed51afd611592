/*
 * Adapts a per-contest key function to index form: the index picks a contest from items, and that
 * contest's key is returned.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.domain.model.hitscore.Contest

/**
 * Maps a list index to the key of the item at that index.
 */
class HomeContestItemKey(
    val key: (Contest) -> Any,
    val items: List<Contest>,
) : Function1<Int, Any> {
    /**
     * Throws if index is outside items. Lazy list keys must be unique among the items.
     */
    override fun invoke(index: Int): Any {
        return this.key.invoke(this.items.get(index))
    }
}

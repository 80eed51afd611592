package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.Pulse


// Maps a list index to the key of the item at that index.
private class CategoryFilteredOpinionsTabItemKey(
    val key: (Pulse?) -> Any?,
    val items: List<Pulse?>
) : Function1<Any?, Any?>{

    /**
     * index must be a Number index into items, or this call throws.
     */
    override fun invoke(index: Any?): Any? {
        return key.invoke(items[(index as Number).toInt()])
    }
}

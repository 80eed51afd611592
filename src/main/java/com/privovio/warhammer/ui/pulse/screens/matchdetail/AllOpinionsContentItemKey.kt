package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.Pulse


// Maps a list index to the key of the item at that index.
private class AllOpinionsContentItemKey(
    val key: (Pulse?) -> Any?,
    val items: List<Pulse?>
) : Function1<Any?, Any?>{
    /**
     * Throws if index is not a Number or falls outside the items range.
     */
    override fun invoke(index: Any?): Any? {
        return key.invoke(items[(index as Number).toInt()])
    }
}

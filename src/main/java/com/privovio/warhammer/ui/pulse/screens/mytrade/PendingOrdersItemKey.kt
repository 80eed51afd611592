/*
 * Maps a list index to its order's key, so lazy lists key items by order.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import com.privovio.warhammer.domain.model.Order

class PendingOrdersItemKey(
    private val key: (Order) -> Any,
    private val items: List<Order>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}

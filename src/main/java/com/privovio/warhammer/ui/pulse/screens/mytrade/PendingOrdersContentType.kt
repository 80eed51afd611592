/*
 * Adapts a per-order content-type function into a per-index lookup over the given order list.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import com.privovio.warhammer.domain.model.Order

class PendingOrdersContentType(
    private val contentType: (Order) -> Any?,
    private val items: List<Order>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.Order

/**
 * Binds an order so the tile's cancel callback always cancels that order.
 */
internal class CancelOrderClick(
    private val onCancelOrder: (Long) -> Unit,
    private val order: Order
) : Function1<Long, Unit> {
    // The passed value is ignored; the captured order's id is cancelled.
    override fun invoke(orderId: Long) {
        onCancelOrder(order.id)
    }
}

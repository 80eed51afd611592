/*
 * Shows the pending order at the given index as a tile where a tap cancels that order and other
 * order actions are ignored.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.ui.pulse.screens.mytrade.PendingOrderTile

@Composable
internal fun LazyItemScope.PendingOrderItem(
    pendingOrders: List<Order>,
    onCancelOrder: (Long) -> Unit,
    index: Int
) {
        // index must be within pendingOrders, or this access throws.
        val order = pendingOrders[index]
        PendingOrderTile(
            order = order,
            onOrderClick = CancelOrderClick(onCancelOrder, order),
            onOrderAction = NoOpOrderAction
        )
}

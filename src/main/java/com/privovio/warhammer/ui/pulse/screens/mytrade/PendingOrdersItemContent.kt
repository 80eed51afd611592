package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.Order

/**
 * The tile's Cancel action forwards the order's id; a click on the tile and its other actions do
 * nothing.
 */
fun pendingOrdersItemContent(
    items: List<Order>,
    onCancelOrder: (Long) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val order = items[index]
    PendingOrderTile(
        order,
        {},
        { if (it == OrderAction.Cancel) onCancelOrder(order.id) },
    )
}

package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.Order

/**
 * Cancel forwards the order's id; the last callback passed is empty and does nothing.
 */
fun pendingOrdersItemContent(
    items: List<Order>,
    onCancelOrder: (Long) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val order = items[index]
    PendingOrderTile(
        order,
        { onCancelOrder(order.id) },
        {},
    )
}

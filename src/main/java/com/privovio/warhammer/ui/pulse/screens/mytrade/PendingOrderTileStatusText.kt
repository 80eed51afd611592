/*
 * Draws an order's status as a padded label whose text and colour both depend on the status. Its
 * invoke is composable, so it can only be called during composition.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.domain.model.OrderStatus

internal class PendingOrderTileStatusText(
    private val order: Order
) {
    @Composable
    operator fun invoke() {
        Text(
            text = when (order.status) {
                // OPEN and PARTIALLY_FILLED get short labels; any other status is shown by its
                // enum name as declared.
                OrderStatus.OPEN -> "Open"
                OrderStatus.PARTIALLY_FILLED -> "Partial"
                else -> order.status.name
            },
            color = when (order.status) {
                // Colours follow the same split as the labels: primary for open, tertiary for
                // partially filled, and onSurfaceVariant for every other status.
                OrderStatus.OPEN -> MaterialTheme.colorScheme.primary
                OrderStatus.PARTIALLY_FILLED -> MaterialTheme.colorScheme.tertiary
                else -> MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
        )
    }
}

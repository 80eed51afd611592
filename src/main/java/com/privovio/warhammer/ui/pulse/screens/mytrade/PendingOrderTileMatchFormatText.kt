/*
 * Draws an order's match format as a small padded label in the primary-container text colour. Its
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

internal class PendingOrderTileMatchFormatText(
    private val order: Order
) {
    @Composable
    operator fun invoke() {
        // Only the exact string TEST is shown as Test; any other value, including other casings,
        // is shown unchanged.
        Text(
            text = if (order.matchFormat == "TEST") "Test" else order.matchFormat,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
        )
    }
}

/*
 * Draws an order's side and price as one padded label, with a text colour chosen by side. Its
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
import com.privovio.warhammer.domain.model.OrderSide

internal class PendingOrderTileSideText(
    private val order: Order
) {
    @Composable
    operator fun invoke() {
        // The label joins the enum name and price string, so a Yes order priced 5 reads "Yes @
        // ₹5".
        Text(
            text = "${order.orderSide.name} @ ₹${order.price}",
            color = if (order.orderSide == OrderSide.Yes) {
                // Only the Yes side uses the primary-container text colour.
                MaterialTheme.colorScheme.onPrimaryContainer
            } else {
                // Every side other than Yes uses the secondary-container text colour.
                MaterialTheme.colorScheme.onSecondaryContainer
            },
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

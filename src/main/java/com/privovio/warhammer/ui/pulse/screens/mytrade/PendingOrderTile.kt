/*
 * Shows a pending order as a ticker-style tile: the order's question text is passed as the ticker,
 * then a list of items follows, with a copy icon as the trailing element. A status indicator item
 * appears only when the order is not OPEN, and a quantity line always follows it. The two previews
 * feed in one open sample order and one partially filled sample order.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.domain.model.OrderStatus
import com.privovio.warhammer.ui.pulse.SampleData

@Composable
fun PendingOrderTile(
  order: Order,
  onOrderClick: (Long) -> Unit,
  onOrderAction: (OrderAction) -> Unit,
) {
  TileContainer(modifier = Modifier) {
    TickerPriceTile(
      ticker = order.questionText,
      items = {
        if (order.status != OrderStatus.OPEN) {
          item { CenteredIndicator(text = "Partially Filled", color = NightowlTheme.colorScheme.outline) }
        }

        item {
          TextComponent(
            text = "Qty: ${order.quantity}",
            alignment = TextAlign.Start,
          )
        }
      },
      trailingIcon = {
        Icon(
          imageVector = Icons.Default.ContentCopy,
          contentDescription = "Duplicate Order",
        )
      },
    )
  }
}

@Preview
@Composable
private fun PendingOrderTileNotPartiallyFilledPreview() {
  PendingOrderTile(
    order = SampleData.sampleOpenOrder,
    onOrderClick = {},
    onOrderAction = {},
  )
}

@Preview
@Composable
private fun PendingOrderTilePartiallyFilledPreview() {
  PendingOrderTile(
    order = SampleData.samplePartiallyFilledOrder,
    onOrderClick = {},
    onOrderAction = {},
  )
}

/*
 * Builds the tiles of the trades screens inside one shared card frame, which fixes width, margins,
 * corner shape and colour. The pending-order tile keeps its own remembered flag, so a cancel
 * always passes through a confirmation dialog before onCancelClick runs. A grouped-trades tile
 * asks for the next page when it is composed as the last item, and reports taps with the group's
 * liveMatchId rather than a trade. Several parts come from helper objects that are called with an
 * argument and then invoked with a trailing ().
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.ui.theme.green
import com.privovio.warhammer.ui.theme.red

/** The frame that order and trade tiles share. */
@Composable
fun TileContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifier comes first, so anything it adds, such as TradeGroupCard's clickable,
    // also covers the outer 12dp/4dp margin added after it.
    Card(
        modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
    ) {
        // The inner 12dp padding keeps the content clear of the rounded edge.
        Box(Modifier.padding(12.dp)) { content() }
    }
}

/** A heading (the ticker) over a row of small items, with an optional icon at the end. */
@Composable
fun TickerPriceTile(ticker: String, items: LazyListScope.() -> Unit, trailingIcon: @Composable () -> Unit = {}) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the ticker all the width the trailing icon leaves, which pushes the
            // icon to the end of the row.
            Text(ticker, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            trailingIcon()
        }
        // items is passed straight in as the LazyRow content, so callers add cells through
        // LazyListScope calls.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = items)
    }
}

@Composable
fun TextComponent(text: String, alignment: TextAlign = TextAlign.Start) {
    Text(text, textAlign = alignment, style = MaterialTheme.typography.bodySmall)
}

/** A short label in a tinted pill. */
@Composable
fun CenteredIndicator(text: String, color: Color) {
    Text(
        text,
        color = color,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** The tiles' theme: the app's Material colours. */
object NightowlTheme {
    val colorScheme: ColorScheme
        @Composable get() = MaterialTheme.colorScheme
}

/**
 * An order waiting to be matched: side and price, status, format and quantity, and Cancel Order,
 * which asks first.
 */
@Composable
fun PendingOrderCard(order: Order, onCancelClick: () -> Unit) {
    // remember keeps the dialog flag across recompositions of this card. It starts false and is
    // handed to PendingOrderTileCancelAction for the button.
    val showCancelDialog = remember { mutableStateOf(false) }
    TileContainer {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(order.questionText, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            Text(order.matchTitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each helper is called with the order, and the trailing () then invokes the
                // result inside this Row.
                PendingOrderTileSideText(order)()
                PendingOrderTileMatchFormatText(order)()
                PendingOrderTileStatusText(order)()
            }
            // Remaining against original quantity: remainingQuantity 40 and quantity 100 read "Qty
            // 40 of 100".
            Text("Qty ${order.remainingQuantity} of ${order.quantity}", style = MaterialTheme.typography.bodyMedium)
            // CancelOrderButtonLabel returns a RowScope lambda, which matches the button's content
            // slot.
            OutlinedButton(onClick = PendingOrderTileCancelAction(showCancelDialog), content = CancelOrderButtonLabel())
        }
    }
    // The dialog is composed after the tile and only while the flag is true. Tapping outside,
    // pressing back or choosing Keep clears the flag without calling onCancelClick.
    if (showCancelDialog.value) {
        // Confirm clears the flag before calling onCancelClick, so the dialog is gone on the next
        // composition whatever the callback does.
        AlertDialog(
            onDismissRequest = { showCancelDialog.value = false },
            title = { Text("Cancel order?") },
            text = { Text("What is not yet filled is cancelled and its money released.") },
            confirmButton = {
                TextButton(onClick = {
                    showCancelDialog.value = false
                    onCancelClick()
                }) { Text("Cancel Order") }
            },
            dismissButton = { TextButton(onClick = { showCancelDialog.value = false }) { Text("Keep") } },
        )
    }
}

/** One held trade; a tap opens it. */
@Composable
fun TradeCard(trade: Trade, onTradeClicked: (Trade) -> Unit) {
    // The whole tile is clickable and hands the trade itself back.
    Box(Modifier.clickable { onTradeClicked(trade) }) { TradeTile(trade) }
}

/** One settled trade. */
@Composable
fun CompletedTradeCard(completedPosition: Trade) = TradeTile(completedPosition)

/**
 * A pulse's trades in one card: the match, what went in and what it is worth now. A tap opens all
 * the pulse's trades (onTradeClicked gets liveMatchId); the last card asks for more.
 */
@Composable
fun TradeGroupCard(
    liveMatchId: Int,
    trades: List<Trade>,
    onTradeClicked: (Int) -> Unit,
    onGetMoreTrade: () -> Unit,
    isLastItem: Boolean,
    investedAmount: Double,
    gainOrLoss: Double,
    homeTeamName: String,
    awayTeamName: String,
) {
    // The effect is keyed on trades, so it runs again whenever a new list leaves this card last.
    // Only the last card runs it.
    if (isLastItem) LaunchedEffect(trades) { TradeGroupLoadMoreEffect(onGetMoreTrade).loadMore() }
    // The tap passes liveMatchId, not a trade, so the handler works with the whole group.
    TileContainer(Modifier.clickable { TradeGroupClickForwarder(onTradeClicked)(liveMatchId) }) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("$homeTeamName vs $awayTeamName", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Only the first trade's question is shown, and an empty list shows no question line.
            trades.firstOrNull()?.let { Text(it.questionText, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold) }
            Row {
                // "%.2f" uses the default locale and two decimals, so 1234.5 shows "1234.50".
                Text("Invested ₹${"%.2f".format(investedAmount)}", modifier = Modifier.weight(1f))
                // The sign is chosen first and abs drops the minus: -12.5 shows "-₹12.50" in red.
                // Zero counts as a gain and shows "+₹0.00" in green.
                Text(
                    (if (gainOrLoss >= 0) "+" else "-") + "₹${"%.2f".format(kotlin.math.abs(gainOrLoss))}",
                    color = if (gainOrLoss >= 0) green else red,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

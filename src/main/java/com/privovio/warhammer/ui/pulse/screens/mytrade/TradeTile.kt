/*
 * Renders one trade as a bordered card built only from the Trade's fields, with no callbacks and
 * no state besides a remembered time string. The trade's tradeResult string drives every
 * status-dependent choice: the header badge text and color, whether the badge appears at all, and
 * the value box's text, sign, fill and border. The layout runs top to bottom as a header row, the
 * question and match title, the answer-and-value row, then the order details. The previews below
 * either build trades inline under MyAppTheme or take them from SampleData.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.ui.pulse.SampleData
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.ui.theme.green
import com.privovio.warhammer.ui.theme.red
import com.privovio.warhammer.util.formatAnswerTime
import java.time.Instant

/**
 * Defaults to SampleData.sampleTrade, so a call with no argument still renders; every shown value
 * comes from the trade that is passed in.
 */
@Composable
fun TradeTile(
    trade: Trade = SampleData.sampleTrade
) {
    // remember keyed on createdAt reruns formatAnswerTime only when the timestamp changes, not on
    // every recomposition of the card.
    val formattedTime = remember(trade.createdAt) { formatAnswerTime(trade.createdAt) }
    // Compared by exact string match throughout, so any difference in case or spelling falls
    // through to each when's else branch.
    val status = trade.tradeResult

    // Only "Win" and "Lose" get a label; any other value, including "Active" or "Lost", yields
    // empty text in onSurface color, e.g. "Lost" draws a red-tinted badge with an onSurface border
    // and no text.
    val (statusText, statusColor) = when (status) {
        "Win" -> "WON!" to green
        "Lose" -> "LOST" to red
        else -> "" to MaterialTheme.colorScheme.onSurface
    }

    // Modifier order matters: border comes after padding, so the border hugs the card inside the
    // 4dp outer gap.
    Card(
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .border(0.5.dp, MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp)),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Header: match format, time and status
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // absoluteOffset moves the format tag 12dp left in every layout direction; because
                // offset changes only where it is placed, the Row still measures and spaces it at
                // its unshifted position, and only its top-start corner is rounded.
                Surface(
                    shape = RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 0.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    ),
                    color = MaterialTheme.colorScheme.secondaryContainer,
                    modifier = Modifier.absoluteOffset(x = -(12.dp), y = 0.dp)
                ) {
                    // The literal "TEST" is shown as "Test"; any other matchFormat is shown
                    // unchanged.
                    Text(
                        text = if (trade.matchFormat == "TEST") "Test" else trade.matchFormat,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

                Text(
                    text = formattedTime,
                    modifier = Modifier,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )

                // Status Box (only show if not active)
                if (status != "Active") {
                    // The fill tint is green only for "Win" and red for every other non-Active
                    // status, while the border follows statusColor from the earlier when.
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = if (status == "Win") green.copy(alpha = 0.1f) else red.copy(alpha = 0.1f),
                        modifier = Modifier.border(1.dp, statusColor, RoundedCornerShape(4.dp))
                    ) {
                        Text(
                            text = statusText,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            color = statusColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            // Question Text
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = trade.questionText,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = trade.matchTitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }


            // Answer and Value/Profit
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f),
                    modifier = Modifier.border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                ) {

                    // Price is interpolated as is, so a Double price such as 7.0 prints as "₹7.0".
                    Text(
                        text = "${trade.userAnswer} @ ₹${trade.price}",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleMedium
                    )
                }

                // SpaceBetween already pushes the two boxes apart; this 4dp spacer keeps a minimum
                // gap when they nearly fill the row.
                Spacer(modifier = Modifier.width(4.dp))

                // Active and Win both show a fixed 10 per unit, e.g. quantity 1 gives "₹10" or
                // "+₹10"; any other status shows price times quantity as a loss, e.g. 3.0 × 1
                // gives "-₹3.0".
                val (valueText, valueColor) = when (status) {
                    "Active" -> {
                        val value = trade.userTradeQuantity * 10
                        "₹$value" to MaterialTheme.colorScheme.onSurface
                    }
                    "Win" -> {
                        val profit = 10 * trade.userTradeQuantity
                        "+₹$profit" to green
                    }
                    else -> {
                        val loss = trade.price * trade.userTradeQuantity
                        "-₹$loss" to red
                    }
                }

                // Tint and border key on "Win" and "Lost": "Win" gets green, "Lost" gets red, and
                // everything else, including "Active", gets the neutral surfaceVariant fill with
                // an outline border.
                val valueBoxColor = when (status) {
                    "Win" -> green.copy(alpha = 0.1f)
                    "Lost" -> red.copy(alpha = 0.1f)
                    else -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f)
                }

                val valueBorderColor = when (status) {
                    "Win" -> green
                    "Lost" -> red
                    else -> MaterialTheme.colorScheme.outline
                }

                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = valueBoxColor,
                    modifier = Modifier.border(1.dp, valueBorderColor, RoundedCornerShape(8.dp))
                ) {
                    Text(
                        text = valueText,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        color = valueColor,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            // Order Details Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The three details share SpaceBetween, so the order id sits at the start, the
                // investment at the end, and the quantity between them.
                Text(
                    text = "Order #${trade.orderId}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "Qty: ${trade.userTradeQuantity}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Investment is price times quantity, e.g. 7.0 × 1 gives "₹7.0", the same product
                // shown as the loss for trades that are neither Active nor Win.
                Text(
                    text = "Investment: ₹${trade.price * trade.userTradeQuantity}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The inline previews wrap TradeTile in MyAppTheme and use Instant.now(), so the formatted time
 * reflects when the preview renders.
 */
@Preview(showBackground = true)
@Composable
fun TradeTileActivePreview() {
    MyAppTheme {
        TradeTile(
            trade = Trade(
                orderId= 12345L,
                matchTitle = "DC vs CSK Match #42",
                userAnswer = "DC",
                questionText = "Will Shai Hope take 3+ wicket?",
                price = 7.0,
                userTradeQuantity = 1,
                createdAt = Instant.now(),
                tradeResult = "Active"
            )
        )
    }
}

/**
 * Win trade: the badge reads "WON!" and the value box shows "+₹10" with green fill and border.
 */
@Preview(showBackground = true)
@Composable
fun TradeTileWonPreview() {
    MyAppTheme {
        TradeTile(
            trade = Trade(
                orderId= 12345L,
                matchTitle = "DC vs CSK Match #42",
                userAnswer = "DC",
                questionText = "Will Shai Hope take 3+ wicket?",
                price = 7.0,
                userTradeQuantity = 1,
                createdAt = Instant.now(),
                tradeResult = "Win"
            )
        )
    }
}

/**
 * With tradeResult "Lost", the badge takes the else label branch while the value box takes the red
 * loss styling and shows "-₹3.0".
 */
@Preview(showBackground = true)
@Composable
fun TradeTileLostPreview() {
    MyAppTheme {
        TradeTile(
            trade = Trade(
                orderId= 12345L,
                matchTitle = "DC vs CSK Match #42",
                userAnswer = "CSK",
                questionText = "Will Shai Hope take 3+ wicket?",
                price = 3.0,
                userTradeQuantity = 1,
                createdAt = Instant.now(),
                tradeResult = "Lost"
            )
        )
    }
}

/**
 * These SampleData previews call TradeTile without a MyAppTheme wrapper, so the colors and type
 * come from the default MaterialTheme values.
 */
@Composable
@Preview
fun TradeTileWashTradePreview() {
  TradeTile(SampleData.sampleTrade)
}

@Composable
@Preview
fun TradeTileWinTradePreview() {
  TradeTile(SampleData.sampleTradeWin)
}

@Composable
@Preview
fun TradeTileLossTradePreview() {
  // Whichever tradeResult SampleData.sampleTradeLost carries decides which of the string branches
  // above apply.
  TradeTile(SampleData.sampleTradeLost)
}

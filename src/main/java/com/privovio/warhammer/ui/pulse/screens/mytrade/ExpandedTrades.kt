/*
 * Shows the trades of one pulse, either live or completed, on a full screen. ExpandedTrades reads
 * the TradeViewModel state and uses isLiveTrades to choose both the trade list and the group list.
 * It keeps only the entries whose pulseId equals selectedPulse and passes them into
 * Hit11Scaffold's content. ExpandedTradeContent then shows either an empty message or a header
 * built from the first trade's matchTitle, an InvestmentCard filled from the group's totals, and a
 * lazy list of TradeTile rows.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.domain.model.TradeGroup
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.theme.primaryLightHighContrast
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import java.math.BigDecimal

@Composable
fun ExpandedTrades(
    selectedPulse:Int,
    isLiveTrades: Boolean,
    tradeViewModel: TradeViewModel,
    navController: NavHostController,
    webSocketManager: WebSocketManager
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new emission
    // recomposes this screen with fresh lists.
    val uiState = tradeViewModel.state.collectAsStateWithLifecycle()
    val state = uiState.value
    val allTrades = if (isLiveTrades) state.liveTrades else state.completedTrades

    // A pulse with no matching trades gives an empty list, which the content shows as "No trades
    // found".
    val filteredTrades = allTrades.filter { it.pulseId == selectedPulse }

    // Get the group for the selected pulse
    val allGroups =
        if (isLiveTrades) state.liveTradeGroup else state.completedTradeGroup
    // If no group has this pulseId, currentGroup is null and the card below falls back to zero for
    // both totals.
    val currentGroup = allGroups.firstOrNull { it.pulseId == selectedPulse }

    Hit11Scaffold(
        title ="${if (isLiveTrades) "Active" else "Completed"} Trades",
        user = null,
        navController = navController,
        webSocketManager = webSocketManager
    ) { innerPadding ->

        ExpandedTradeContent(
            modifier = Modifier.padding(innerPadding),
            trades = filteredTrades,
            groupedTrade = currentGroup
        )
    }


}
@Composable
fun ExpandedTradeContent(
    modifier: Modifier = Modifier,
    trades: List<Trade>,
    groupedTrade: TradeGroup?
) {
    // This branch also guards the trades.first() call below, which would throw on an empty list.
    if (trades.isEmpty()) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "No trades found",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    } else {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(10.dp))
            // Only the first trade's matchTitle is shown as the heading for the whole list.
            Text(
                text = trades.first().matchTitle,
                modifier = Modifier
                    .fillMaxWidth(),
                style = MaterialTheme.typography.titleLarge.copy(
                    color = primaryLightHighContrast,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            )

            // The BigDecimal is built from the value's string form, so a Double 0.1 becomes
            // exactly 0.1 rather than its long binary expansion.
            val invested = groupedTrade?.let {
                BigDecimal(it.investedAmount.toString())
            } ?: BigDecimal.valueOf(0)

            // With no group, gain defaults to zero, the same as invested.
            val gain = groupedTrade?.let {
                BigDecimal(it.gainOrLoss.toString())
            } ?: BigDecimal.valueOf(0)

            InvestmentCard(
                data = InvestmentCardData(
                    totalInvestment = invested,
                    totalReturns = gain
                )
            )
            LazyColumn(
                contentPadding = PaddingValues(vertical = 8.dp)) {

                // Each key joins pulseId, orderId and createdAt in milliseconds, so pulse 7, order
                // 42 at 1000 ms gives "7-42-1000". Keys must be unique within the LazyColumn,
                // because duplicate keys make it throw.
                items(
                    count = trades.size,
                    key = { index ->
                        val t = trades[index]
                        "${t.pulseId}-${t.orderId}-${t.createdAt.toEpochMilli()}"
                    }
                ) { index ->
                    TradeTile(trades[index])
                }
            }
        }
    }
}

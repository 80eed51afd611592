/*
 * Shows one pulse question for a match: the pulse tile with its order entry, a five-level Yes/No
 * order book with quantity bars, and a tabbed list of trades filtered by answer. QuestionScreen is
 * the stateful entry point. It collects six state flows from five view models and starts their
 * loads once per pulse and match id. It also recomputes the trade list when the tab or the loaded
 * data change, and leaves the screen five seconds after the pulse turns inactive. It hands only
 * plain state and callbacks down to QuestionScreenContent, which draws everything and is what the
 * two previews call with sample data. A spinner replaces the whole content while trades, match or
 * user load, and a second spinner replaces the order book, tabs and trade list while the order
 * book alone loads.
 */
package com.privovio.warhammer.ui.pulse.screens

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.privovio.warhammer.R
import com.privovio.warhammer.domain.model.Bid
import com.privovio.warhammer.domain.model.OrderBook
import com.privovio.warhammer.domain.model.Pulse
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.commons.LoadingIndicator
import com.privovio.warhammer.ui.commons.ReusableTabRow
import com.privovio.warhammer.ui.pulse.screens.pulse.PulseTile
import com.privovio.warhammer.ui.pulse.SampleData
import com.privovio.warhammer.ui.pulse.screens.mytrade.TradeTile
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.ui.theme.green
import com.privovio.warhammer.ui.theme.red
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.state.MatchScreenState
import com.privovio.warhammer.viewmodel.state.OrderBookState
import com.privovio.warhammer.viewmodel.state.OrderSubmissionState
import com.privovio.warhammer.viewmodel.state.PulseState
import com.privovio.warhammer.viewmodel.state.UserState
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Owns the tab index and the filtered trade list, feeds view-model state and actions into
 * QuestionScreenContent, and runs the load, filter and auto-exit effects; when no controller is
 * passed, the default remembers a new one for this composition, and navigateUp and the navigation
 * callbacks act on that controller.
 */
@Composable
fun QuestionScreen(
    controller: NavHostController = rememberNavController(),
    pulseId: Int,
    matchId: Int,
    pulseViewModel: PulseViewModel,
    matchViewModel: MatchViewModel,
    tradeViewModel: TradeViewModel,
    userViewModel: UserViewModel,
    orderViewModel: OrderViewModel,
    webSocketManager: WebSocketManager
) {
    val pulseState by pulseViewModel.state.collectAsStateWithLifecycle()
    val tradeState by tradeViewModel.state.collectAsStateWithLifecycle()
    val matchState by matchViewModel.state.collectAsStateWithLifecycle()
    val userState by userViewModel.state.collectAsStateWithLifecycle()
    // Unlike the other flows this one uses collectAsState, so it is collected whenever the screen
    // is in composition, regardless of lifecycle state.
    val orderState by orderViewModel.state.collectAsState()
    // A second flow from the same view model, filled by the fetchOrderBook call in the load effect
    // below.
    val orderBookState by orderViewModel.orderBookState.collectAsStateWithLifecycle()

    // Plain remember rather than a saveable, so the choice is lost when the composition is
    // recreated and the screen comes back on Yes.
    var selectedTabIndex by remember { mutableStateOf(0) }
    // Order matters: the filter effect maps index 0 to "Yes" and any other index to "No", so these
    // labels must stay in that order.
    val tabs = listOf("Yes", "No")
    // Starts empty, so the trade list shows its placeholder item until the filter effect first
    // assigns a result.
    var displayedTrades by remember { mutableStateOf<List<Trade>>(emptyList()) }

    // Leave the screen a few seconds after the pulse becomes inactive
    LaunchedEffect(pulseState.selectedPulse?.isActive) {
        // Keyed only on isActive, so if the pulse becomes active again within the five seconds the
        // effect is cancelled before navigateUp runs; a null or active pulse does nothing.
        val selectedPulse = pulseState.selectedPulse
        if (selectedPulse != null && !selectedPulse.isActive) {
            delay(5.seconds)
            controller.navigateUp()
        }
    }

    // Runs once for each pulse and match id pair and again only if either id changes, not on every
    // recomposition; the four loads are started in this order from the effect's coroutine.
    LaunchedEffect(pulseId, matchId) {
        pulseViewModel.getPulseById(pulseId)
        matchViewModel.loadMatch(matchId)
        userViewModel.fetchUser()
        orderViewModel.fetchOrderBook(pulseId)
        Log.d("QuestionScreen", "pulseId:$pulseId matchId:$matchId")
    }

    // Keyed on the tab index, the pulse and the trade lists, so the list follows a pulse or trades
    // that load or change after the screen opens. While the pulse is null nothing is assigned.
    LaunchedEffect(selectedTabIndex, pulseState.selectedPulse, tradeState.liveTrades, tradeState.completedTrades) {
        // Derives the answer string from the tab position: index 0 gives "Yes", index 1 gives
        // "No".
        val answer = if (selectedTabIndex == 0) "Yes" else "No"
        val selectedPulse = pulseState.selectedPulse
        if (selectedPulse != null) {
            // Replaces the list wholesale with whatever filterTradesByAnswer returns for this
            // answer and pulse id; nothing is merged with the previous result.
            displayedTrades = tradeViewModel.filterTradesByAnswer(answer, selectedPulse.pulseId)
        }
    }

    // Keyed on Unit, so it is set up once when the screen enters composition and its dispose
    // handler runs once when it leaves; OrderMatchDisposable has to return the
    // DisposableEffectResult that carries that handler.
    DisposableEffect(Unit) { OrderMatchDisposable(orderViewModel, matchViewModel) }

    // The scaffold gets the user and web socket manager for its chrome; its content lambda
    // receives the padding that QuestionScreenContent applies first.
    Hit11Scaffold(
        title = "Event",
        user = userState.user,
        navController = controller,
        webSocketManager = webSocketManager
    ) { padding ->

        val isLoading = tradeState.isLiveTradesLoading ||
                tradeState.isCompletedTradesLoading ||
                matchState.isLoading ||
                userState.isLoading
        // Pulse and order-book loading are not part of this check: a missing pulse only omits the
        // tile, and the order book shows its own spinner inside the content.
        if (!isLoading) {
            // Submitting books the order and refreshes the wallet when that call ends.
            QuestionScreenContent(
                paddingValues = padding,
                orderBookState = orderBookState,
                pulseState = pulseState,
                displayedTrades = displayedTrades,
                matchState = matchState,
                userState = userState,
                orderSubmissionState = orderState.orderSubmissionState,
                tabs = tabs,
                selectedTab = selectedTabIndex,
                onTabSelected = { selectedTabIndex = it },
                onDismissOrderStatus = ResetOrderAction(orderViewModel),
                onViewTrades = NavigateToMyTrades(controller),
                onPulseClick = {},
                onAddMoney = NavigateToAddMoney(controller),
                onSubmitOrder = SubmitOrderAction(orderViewModel, userViewModel)
            )
        } else {
            // Replaces the whole body, tabs and trades included, until all four loading flags are
            // false.
            LoadingIndicator()
        }
    }
}

/**
 * Stateless body that draws only from its arguments and reports user actions through the
 * callbacks, which is what lets the previews drive it with fixed data; from top to bottom it lays
 * out the pulse tile, the order book card, the tab row and the trade list.
 */
@Composable
fun QuestionScreenContent(
    paddingValues: PaddingValues,
    orderBookState: OrderBookState,
    pulseState: PulseState,
    displayedTrades: List<Trade>,
    matchState: MatchScreenState,
    userState: UserState,
    orderSubmissionState: OrderSubmissionState,
    tabs: List<String>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    onDismissOrderStatus: () -> Unit,
    onViewTrades: () -> Unit,
    onPulseClick: () -> Unit,
    onAddMoney: () -> Unit,
    onSubmitOrder: (OrderRequest) -> Unit
) {
    // Scaffold padding is applied first, then a 4dp margin on both sides.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = 4.dp)
    ) {
        val selectedPulse = pulseState.selectedPulse
        // Without a selected pulse the tile is skipped, but the order book and the trade list
        // still render.
        if (selectedPulse != null) {
            PulseTile(
                pulse = selectedPulse,
                user = userState.user,
                match = matchState.match,
                onAddMoney = onAddMoney,
                orderSubmissionState = orderSubmissionState,
                onSubmitOrder = onSubmitOrder,
                onViewTrades = onViewTrades,
                onDismissOrderStatus = onDismissOrderStatus,
                onClick = onPulseClick
            )
        }
        Spacer(Modifier.height(14.dp))

        when {


            // Because Column is inline, this return leaves QuestionScreenContent itself, so while
            // the order book loads the tab row and the trade list below are not emitted either,
            // not just the card.
            orderBookState.isLoading -> {
                LoadingIndicator()
                return
            }

            // Acts as the else branch: any state that is not loading draws the card, even with a
            // null orderBooks, which yields five 0.0 rows on each side.
            true -> {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            0.5.dp,
                            MaterialTheme.colorScheme.surfaceVariant,
                            shape = RoundedCornerShape(8.dp)
                        ),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer,
                        contentColor = MaterialTheme.colorScheme.onSurface
                    )
                ) {
                    Column(modifier = Modifier
                        .padding(8.dp)) {
                        Column {
                            Text(
                                "OrderBook",
                                style = MaterialTheme.typography.titleSmall
                            )

                            Spacer(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .height(2.dp)
                                    .width(70.dp)
                                    .background(
                                        MaterialTheme.colorScheme.primary,
                                        shape = RoundedCornerShape(1.dp)
                                    )
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        // The two halves sit 16dp apart; the per-side maxima are computed in this
                        // scope so the draw lambdas further down capture them.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Largest bid quantity per side, or 1 when the book or side is null or
                            // empty; it is doubled below so the biggest bid's bar fills half its
                            // row. For example, Yes quantities 30, 20, 25, 15, 25 give 30, then
                            // 60, so the 30 row gets a half-width bar and the 15 row a quarter.
                            val yesMaxQuantity =
                                orderBookState.orderBooks?.yesBids?.maxOfOrNull { it.quantity } ?: 1L
                            val noMaxQuantity =
                                orderBookState.orderBooks?.noBids?.maxOfOrNull { it.quantity } ?: 1L
                            val yesQuantityMax = yesMaxQuantity * 2
                            val noQuantityMax = noMaxQuantity * 2

                            // Yes half: the price column sits on the left and the quantity column
                            // takes the remaining width; weight(1f) splits the outer row evenly
                            // with the No half.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .padding(end = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = stringResource(R.string.price),
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold
                                        ),
                                        color = MaterialTheme.colorScheme.onSecondaryContainer
                                    )
                                    // Always draws five rows: an index past the end of the list
                                    // gets null from getOrNull and shows 0.0, bids after the fifth
                                    // are never shown, and the list's own order decides which five
                                    // appear.
                                    repeat(5) { index ->
                                        val yesPrice =
                                            orderBookState.orderBooks?.yesBids?.getOrNull(index)?.price
                                                ?: 0.0
                                        Text(
                                            text = "$yesPrice",
                                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
                                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                                            modifier = Modifier.padding(vertical = 2.dp)
                                        )
                                    }
                                }

                                Column(
                                    horizontalAlignment = Alignment.End,
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text(
                                        text = buildAnnotatedString {
                                            // The header is the qty_at string followed by the yes
                                            // string drawn in green.
                                            append(stringResource(R.string.qty_at))
                                            withStyle(style = SpanStyle(color = green)) {
                                                append(stringResource(R.string.yes))
                                            }
                                        },
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold
                                        ),
                                        color = MaterialTheme.colorScheme.onSecondaryContainer
                                    )
                                    // Uses the same five indexes as the price column, so each
                                    // quantity lines up beside its price; a missing level falls
                                    // back to the Double 0.0, so the value has a mixed numeric
                                    // type that is read through toFloat below and shows as 0.0
                                    // rather than 0.
                                    repeat(5) { index ->
                                        val yesQuantity =
                                            orderBookState.orderBooks?.yesBids?.getOrNull(index)?.quantity
                                                ?: 0.0

                                        // Full width lets the bar span the column; clip comes
                                        // before drawBehind, so the drawn bar also gets the 20
                                        // percent rounded corners.
                                        Text(
                                            text = yesQuantity.toString(),
                                            style = MaterialTheme.typography.bodySmall,
                                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                                            textAlign = TextAlign.End,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(vertical = 2.dp)
                                                .clip(RoundedCornerShape(20))
                                                .drawBehind {
                                                    // Bar width relative to the largest quantity on this side
                                                    if (yesQuantityMax > 0) {
                                                        // Anchored at the right edge so the bar grows
                                                        // leftward under the right-aligned number; with a
                                                        // max of 60 and a quantity of 15 on a 100 px row,
                                                        // the bar is 25 px wide and runs from x 75 to 100.
                                                        val barWidth =
                                                            size.width * (yesQuantity.toFloat() / yesQuantityMax)
                                                        drawRect(
                                                            color = green.copy(alpha = 0.2f),
                                                            topLeft = Offset(size.width - barWidth, 0f),
                                                            size = Size(barWidth, size.height)
                                                        )
                                                    }
                                                }


                                        )

                                    }
                                }
                            }

                            // No half: mirrors the Yes half with noBids, the no label and red
                            // bars, with its padding on the start side instead of the end.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .padding(start = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = stringResource(R.string.price),
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold
                                        ),
                                        color = MaterialTheme.colorScheme.onSecondaryContainer
                                    )
                                    // Same five-row rule as the Yes prices: missing levels show
                                    // 0.0 and bids after the fifth are dropped.
                                    repeat(5) { index ->
                                        val noPrice =
                                            orderBookState.orderBooks?.noBids?.getOrNull(index)?.price
                                                ?: 0.0
                                        Text(
                                            text = "$noPrice",
                                            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
                                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                                            modifier = Modifier.padding(vertical = 2.dp)
                                        )
                                    }
                                }

                                Column(
                                    horizontalAlignment = Alignment.End,
                                    modifier = Modifier.weight(1f)
                                ) {
                                    // The header is the qty_at string followed by the no string
                                    // drawn in red.
                                    Text(
                                        text = buildAnnotatedString {
                                            append(stringResource(R.string.qty_at))
                                            withStyle(style = SpanStyle(color = red)) {
                                                append(stringResource(R.string.no))
                                            }
                                        },
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold
                                        ),
                                        color = MaterialTheme.colorScheme.onSecondaryContainer
                                    )

                                    // These quantities are scaled against noQuantityMax,
                                    // independently of the Yes side, so equal quantities on the
                                    // two sides can draw bars of different widths.
                                    repeat(5) { index ->
                                        val noQuantity =
                                            orderBookState.orderBooks?.noBids?.getOrNull(index)?.quantity
                                                ?: 0.0

                                        Text(
                                            text = noQuantity.toString(),
                                            style = MaterialTheme.typography.bodySmall,
                                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                                            textAlign = TextAlign.End,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(vertical = 2.dp)
                                                .clip(RoundedCornerShape(20))
                                                .drawBehind {
                                                    // Bar width relative to the largest quantity on this side
                                                    if (noQuantityMax > 0) {
                                                        // Same right-anchored bar as the Yes side, drawn at
                                                        // 20 percent alpha of red.
                                                        val barWidth =
                                                            size.width * (noQuantity.toFloat() / noQuantityMax)
                                                        drawRect(
                                                            color = red.copy(alpha = 0.2f),
                                                            topLeft = Offset(size.width - barWidth, 0f),
                                                            size = Size(barWidth, size.height)
                                                        )
                                                    }
                                                }


                                        )
                                    }

                                }
                            }

                        }
                    }
                }

            }


        }
        // The tab row and the trade list come after the card and are reached only when the order
        // book is not loading.
        Spacer(Modifier.height(3.dp))

        ReusableTabRow(
            tabs = tabs,
            selectedTabIndex = selectedTab,
            onTabSelected = onTabSelected
        )
        Spacer(Modifier.height(16.dp))
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // An empty list shows a single placeholder item from QuestionScreenSlots instead of a
            // blank area; this also covers the moment before the filter effect first assigns
            // trades.
            if (displayedTrades.isEmpty()) {
                item(content = QuestionScreenSlots.noTradesItem)
            } else {
                // No key is given, so items are identified by position, and a reordered list
                // rebinds TradeTile to different trades.
                items(displayedTrades) { trade ->
                    TradeTile(trade)
                }
            }
        }

    }

}

/**
 * Full book with five bids per side; the largest Yes and No quantity is 30 on each side, so both
 * sides scale against 60 and the 30 rows draw half-width bars.
 */
@Preview(showBackground = true)
@Composable
private fun QuestionScreenContentPreview() {
    MyAppTheme {
        val samplePulse = Pulse(
            pulseId = 101, matchId = 1, enabled = true,
            questionDetails = "Will the team score in the last 5 overs?",
            optionA = "Yes", optionAWager = 0.6,
            optionB = "No", optionBWager = 0.4,
            userACount = 60,
            userBCount = 40,
        )

        val sampleOrderBookState = OrderBookState(
            orderBooks = OrderBook(
                yesBids = listOf(
                    Bid(0.60, 30),
                    Bid(0.59, 20),
                    Bid(0.58, 25),
                    Bid(0.57, 15),
                    Bid(0.56, 25),
                ),
                noBids = listOf(
                    Bid(0.40, 15),
                    Bid(0.39, 25),
                    Bid(0.38, 20),
                    Bid(0.37, 30),
                    Bid(0.36, 10),
                )
            )
        )

        // Passed straight in, so Yes and No trades appear together here; filtering by tab only
        // happens in QuestionScreen's effect.
        val sampleTrades = listOf(
            Trade(userAnswer = "Yes", pulseId = 1, price = 0.50, userId = 1, orderId = 1),
            Trade(userAnswer = "No", pulseId = 1, price = 0.50, userId = 2, orderId = 2),
            Trade(userAnswer = "Yes", pulseId = 1, price = 0.55, userId = 1, orderId = 1),
            Trade(userAnswer = "No", pulseId = 1, price = 0.45, userId = 2, orderId = 2)
        )

        QuestionScreenContent(
            paddingValues = PaddingValues(0.dp),
            orderBookState = sampleOrderBookState,
            pulseState = PulseState(selectedPulse = samplePulse),
            displayedTrades = sampleTrades,
            matchState = MatchScreenState(match = SampleData.sampleMatch),
            userState = UserState(user = SampleData.sampleUser),
            orderSubmissionState = OrderSubmissionState.Idle,
            tabs = listOf("Yes", "No"),
            selectedTab = 0,
            onTabSelected = {},
            onDismissOrderStatus = {},
            onViewTrades = {},
            onPulseClick = {},
            onAddMoney = {},
            onSubmitOrder = {}
        )
    }
}

/**
 * With empty bid lists maxOfOrNull returns null, so each max falls back to 1 and doubles to 2;
 * every row shows 0.0 with a zero-width bar, and the empty trade list shows the placeholder item.
 */
@Preview(showBackground = true)
@Composable
private fun QuestionScreenContentEmptyPreview() {
    MyAppTheme {
        val samplePulse = Pulse(
            pulseId = 101, matchId = 1, enabled = true,
            questionDetails = "Will the team score in the last 5 overs?",
            optionA = "Yes", optionAWager = 0.6,
            optionB = "No", optionBWager = 0.4,
            userACount = 60,
            userBCount = 40,
        )

        val sampleOrderBookState = OrderBookState(
            orderBooks = OrderBook(
                yesBids = listOf(),
                noBids = listOf()
            )
        )

        QuestionScreenContent(
            paddingValues = PaddingValues(0.dp),
            orderBookState = sampleOrderBookState,
            pulseState = PulseState(selectedPulse = samplePulse),
            displayedTrades = emptyList(),
            matchState = MatchScreenState(match = SampleData.sampleMatch2),
            userState = UserState(user = SampleData.sampleUser),
            orderSubmissionState = OrderSubmissionState.Idle,
            tabs = listOf("Yes", "No"),
            selectedTab = 0,
            onTabSelected = {},
            onDismissOrderStatus = {},
            onViewTrades = {},
            onPulseClick = {},
            onAddMoney = {},
            onSubmitOrder = {}
        )
    }
}

package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.domain.model.OrderSide
import com.privovio.warhammer.domain.model.Pulse
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.domain.model.TradeGroup
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.commons.EmptyStateMessage
import com.privovio.warhammer.ui.commons.ReusableTabRow
import com.privovio.warhammer.ui.pulse.component.ErrorMessage
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.ui.theme.green
import com.privovio.warhammer.ui.theme.red
import com.privovio.warhammer.util.formatToCurrency
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.state.OrderState
import com.privovio.warhammer.viewmodel.state.PulseState
import com.privovio.warhammer.viewmodel.state.TradeState
import java.math.BigDecimal

/**
 * Sets selectedTabIndex to its default of 0, so the Pending tab renders the single order. Pulse
 * loading is false and there is no error, so the tab body is reached. The content reads only
 * pendingOrders from orderState, so the isLoading flag set here does not hide the list.
 */
@Composable
fun PreviewMyTradesScreenContent() {
    MyAppTheme {
        MyTradesScreenContent(
            paddingValues = PaddingValues(),
            pulseState = PulseState(isLoading = false),
            tradeState = TradeState(),
            onLoadMoreLiveTrades = {},
            onLoadMoreCompletedTrades = {},
            onTradeGroupClicked = { _, _ -> },
            orderState = OrderState(
                pendingOrders = listOf(
                    Order(
                        id = 123L,
                        matchId = 1,
                        matchTitle = "Team A vs Team B",
                        orderSide = OrderSide.Yes,
                        price = BigDecimal.valueOf(100.00),
                        quantity = 2,

                    )
                ), isLoading = true
            ),
            onCancelOrder = {},
            onTabSelected = {}
        )
    }
}

/**
 * Collects state from five view models, runs the fetch effects and builds the callbacks. It then
 * hands everything to MyTradesScreenContent inside Hit11Scaffold. The view models default to Hilt
 * instances; webSocketManager has no default, so every caller must pass one.
 */
@Composable
fun MyTradesScreen(
    navController: NavHostController = rememberNavController(),
    matchViewModel: MatchViewModel = hiltViewModel(),
    tradeViewModel: TradeViewModel = hiltViewModel(),
    pulseViewModel: PulseViewModel = hiltViewModel(),
    orderViewModel: OrderViewModel = hiltViewModel(),
    userViewModel: UserViewModel = hiltViewModel(),
    webSocketManager: WebSocketManager
) {

    // Collect StateFlow as Compose State
    val matchState by matchViewModel.state.collectAsState()
    val userState by userViewModel.state.collectAsState()
    // Each collectAsState call recomposes this function whenever its flow emits a new value. The
    // effects below are keyed on these values, so new state can relaunch them.
    val tradeState by tradeViewModel.state.collectAsState()
    val pulseState by pulseViewModel.state.collectAsState()
    val orderState by orderViewModel.state.collectAsState()

    // Save the selected tab index across configuration changes
    var tabSelected by rememberSaveable { mutableIntStateOf(0) }

    // Side effects: Fetch upcoming matches on initial load
    LaunchedEffect(Unit) {
        // The Unit key runs this once per entry into composition. The matches it loads land in
        // matchState.upcomingMatches, which keys the pending-orders effect below.
        matchViewModel.fetchUpcomingMatches()
    }

    // Side effects: Fetch user details whenever the user changes
    LaunchedEffect(userState.user) {
        // Runs on first composition and again each time the collected user changes by equals.
        userViewModel.fetchUser()
    }

    // Side effects: Fetch pending orders when relevant data changes
    LaunchedEffect(matchState.upcomingMatches, userState.user, tabSelected) {
        // While the user is still null nothing is fetched. Because userState.user is a key, the
        // effect reruns once a user arrives. tabSelected is also a key, so each tab switch
        // refetches pending orders, live trades and completed trades together.
        userState.user?.let { user ->
            val upcomingMatches = matchState.upcomingMatches
            // Passes the ids of all currently known upcoming matches. An empty match list still
            // triggers the call, with an empty id list.
            orderViewModel.fetchPendingOrders(user.id, upcomingMatches.map { it.id })
            // Live and completed trades are both fetched whatever tab is selected, so switching
            // tabs shows data that is already loading or loaded.
            tradeViewModel.fetchLiveTrades(user.id)
            tradeViewModel.fetchCompletedTrades(user.id)
        }
    }

    // The scaffold receives the same user as the effects. Its content lambda supplies the padding
    // that MyTradesScreenContent applies to its root Column.
    Hit11Scaffold(
        title = "Trades",
        navController = navController,
        webSocketManager = webSocketManager,
        user = userState.user
    ) { paddingValues ->
        val onLoadMoreLiveTrades: () -> Unit = {
            userState.user?.let { }
        }

        // Makes the same fetchCompletedTrades call as the effect above, with the current user's
        // id. It does nothing while the user is null.
        val onLoadMoreCompletedTrades: () -> Unit = {
            userState.user?.let { user ->
                tradeViewModel.fetchCompletedTrades(user.id)
            }
        }

        // Assigned to a (matchId, Boolean) function type. The content passes true from the Active
        // tab and false from the Closed tab.
        val onTradeGroupClicked: (Int, Boolean) -> Unit = MyTradesExpandedNavigator(navController)

        // Receives the id of the order whose cancel button was pressed. It is built from both the
        // order and user view models.
        val onCancelOrder: (Long) -> Unit = MyTradesCancelOrderHandler(orderViewModel, userViewModel)

        // Writes the saveable tab index. That recomposes the content with the new tab and, because
        // tabSelected keys the fetch effect, also relaunches the fetches.
        val onTabSelected: (Int) -> Unit = { index ->
            tabSelected = index
        }

        // The tab index is passed explicitly here. The parameter's default of 0 only matters for
        // callers that omit it, such as the preview.
        MyTradesScreenContent(
            paddingValues = paddingValues,
            pulseState = pulseState,
            tradeState = tradeState,
            onLoadMoreLiveTrades = onLoadMoreLiveTrades,
            onLoadMoreCompletedTrades = onLoadMoreCompletedTrades,
            onTradeGroupClicked = onTradeGroupClicked,
            orderState = orderState,
            onCancelOrder = onCancelOrder,
            onTabSelected = onTabSelected,
            selectedTabIndex = tabSelected
        )
    }
}


/**
 * Stateless body of the trades screen: the tab row is always drawn, and below it pulseState
 * decides between a spinner, an error, or the selected tab. The pulse gate applies to all three
 * tabs, even though the tabs themselves show order and trade data.
 */
@Composable
fun MyTradesScreenContent(
    selectedTabIndex: Int = 0,
    paddingValues: PaddingValues,
    pulseState: PulseState,
    tradeState: TradeState,
    onLoadMoreLiveTrades: () -> Unit,
    onLoadMoreCompletedTrades: () -> Unit,
    onTradeGroupClicked: (Int, Boolean) -> Unit,
    orderState: OrderState,
    onCancelOrder: (Long) -> Unit,
    onTabSelected: (Int) -> Unit
) {
    // Define the list of tabs
    val tabs = listOf("Pending", "Active", "Closed")


    // Main screen content
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {

        // Tab row
        ReusableTabRow(
            tabs = tabs,
            selectedTabIndex = selectedTabIndex,
            onTabSelected = { onTabSelected(it) }
        )

        // Reading the error into a local value lets the branch below pass it as non-null without a
        // second read.
        val error = pulseState.error

        // Branch order matters: loading is tested first, so a state that is loading and also
        // carries an error still shows only the spinner.
        when {
            pulseState.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            error != null -> {
                // Replaces the whole tab body; no tab content is drawn while an error is present.
                ErrorMessage(error = error)
            }

            else -> {
                // Indices follow the order of the tabs list: 0 Pending, 1 Active, 2 Closed. Any
                // other index draws nothing under the tab row.
                when (selectedTabIndex) {
                    0 -> {
                        PendingOrdersTab(
                            orders = orderState.pendingOrders,
                            onCancelOrder = onCancelOrder
                        )
                    }
                    1 -> {
                        // This local shadows the parameter name and adapts the two-argument
                        // callback to the single-argument form TradeGroup expects, fixing the flag
                        // to true. Keying remember on the outer callback keeps the same lambda
                        // instance across recompositions until that callback changes.
                        val onTradeGroupClicked = remember(onTradeGroupClicked) {
                            { matchId: Int ->
                                onTradeGroupClicked(matchId, true)
                            }
                        }
                        // Active trades tab
                        TradeGroup(
                            tradeGroup = tradeState.liveTradeGroup,
                            isLoading = tradeState.isLiveTradesLoading,
                            onLoadMoreTrades = onLoadMoreLiveTrades,
                            onActiveTradeGroupClicked = onTradeGroupClicked
                        )
                    }

                    2 -> {
                        // Same adaptation as the Active tab, but with the flag fixed to false for
                        // closed trades.
                        val onTradeGroupClicked = remember(onTradeGroupClicked) {
                            { matchId: Int ->
                                onTradeGroupClicked(matchId, false)
                            }
                        }
                        // Completed trades tab
                        TradeGroup(
                            tradeGroup = tradeState.completedTradeGroup,
                            isLoading = tradeState.isCompletedTradesLoading,
                            onLoadMoreTrades = onLoadMoreCompletedTrades,
                            onActiveTradeGroupClicked = onTradeGroupClicked
                        )
                    }
                }
            }
        }
    }
}

/**
 * Summary card: total investment on the left and, when nonzero, total returns on the right. Below
 * them sits a right-aligned percentage row when returnPercentage is present. Colour and sign
 * prefix come from the sign of each value.
 */
@Composable
fun InvestmentCard(
    data: InvestmentCardData,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Main investment row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Total Investment Column
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = data.totalInvestmentText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
                    // The investment is shown with the rupee sign and formatted as is. Unlike
                    // returns, no absolute value is taken.
                    Text(
                        text = "₹${data.totalInvestment.formatToCurrency()}",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                }

                // Total Returns Column - Only show if there are returns/winnings
                if (data.totalReturns.signum() != 0) {
                    // signum ignores scale, so BigDecimal("0.00") counts as zero and hides the
                    // whole returns column, as the no-return preview shows.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            text = data.totalReturnText,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium
                        )

                        // Determine color based on returns value
                        val returnsColor = when {
                            // These checks use compareTo, so scale is ignored here, as in the
                            // signum check above.
                            data.totalReturns > BigDecimal.ZERO -> green // Green for positive
                            data.totalReturns < BigDecimal.ZERO -> red // Red for negative
                            else -> MaterialTheme.colorScheme.onSurface // Default color for zero
                        }

                        // Add "+" prefix for positive values
                        val prefix = when {
                            // Negative returns get no prefix, and the abs() below removes their
                            // minus sign. For example, -5000.50 is drawn as the rupee sign
                            // followed by 5000.50, marked negative only by the red colour.
                            data.totalReturns > BigDecimal.ZERO -> "+"
                            else -> ""
                        }

                        // Use absolute value and add prefix manually
                        val displayValue = data.totalReturns.abs()

                        Text(
                            text = "$prefix₹${displayValue.formatToCurrency()}",
                            color = returnsColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                }
            }

            // Return percentage row - Only show if percentage is not null
            data.returnPercentage?.let { percentage ->

                // Determine color and prefix based on percentage value
                val percentageColor = when {
                    // The Double percentage is compared with the Int literal 0. For example, 25.0
                    // is green, -25.0 is red, and 0.0 falls to onSurfaceVariant.
                    percentage > 0 -> green // Green for positive percentage
                    percentage < 0 -> red // Red for negative percentage
                    else -> MaterialTheme.colorScheme.onSurfaceVariant // Default color for zero
                }

                val percentagePrefix = when {
                    // Only positives get a manual plus. Negatives keep the minus that
                    // String.format writes itself, so -25.0 becomes "-25.00%", unlike the returns
                    // amount above.
                    percentage > 0 -> "+"
                    else -> ""
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {

                    // String.format without a locale uses the device's default locale, so the
                    // decimal separator follows it. For example, 25.0 formats as "25.00" under an
                    // English locale, giving "+25.00%".
                    Text(
                        text = "$percentagePrefix${String.format("%.2f", percentage)}%",
                        color = percentageColor,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium
                    )

                }
            }
        }
    }
}

/**
 * Positive case: 12500.75 in returns shows green with a plus, and 25.0 shows as "+25.00%".
 */
@Composable
fun InvestmentCardPreview() {
    MyAppTheme {
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = BigDecimal("50000.00"),
                totalReturns = BigDecimal("12500.75"),
                totalReturnText = "Total Returns",
                totalInvestmentText = "Total Investment",
                returnPercentage = 25.0
            )
        )
    }
}

/**
 * Negative case: returns are drawn as 5000.50 in red without a minus sign, while the percentage
 * row reads "-25.00%" in red.
 */
@Composable
fun InvestmentCardNegativePreview() {
    MyAppTheme {
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = BigDecimal("30000.00"),
                totalReturns = BigDecimal("-5000.50"),
                totalReturnText = "Total Returns",
                totalInvestmentText = "Total Investment",
                returnPercentage = -25.0
            )
        )
    }
}

/**
 * Zero returns hide the returns column. The percentage row still appears because 0.0 is non-null,
 * showing "0.00%" in the default colour.
 */
@Composable
fun InvestmentCardNoReturnPreview() {
    MyAppTheme {
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = BigDecimal("25000.00"),
                totalReturns = BigDecimal("0.00"),
                totalReturnText = "Total Returns",
                totalInvestmentText = "Total Investment",
                returnPercentage = 0.0
            )
        )
    }
}

/**
 * Lists pending orders with a cancel action each, or an empty-state message when there are none.
 */
@Composable
fun PendingOrdersTab(
    orders: List<Order>,
    onCancelOrder: (Long) -> Unit
) {
    if (orders.isEmpty()) {
        // An empty list shows this message instead of an empty LazyColumn.
        EmptyStateMessage(
            title = "No Pending Orders",
            message = "Orders waiting to be matched will appear here",
            icon = Icons.Default.TrendingUp
        )
    } else {
        LazyColumn(
            contentPadding = PaddingValues(vertical = 8.dp)
        ) {
            // Items have no key, so rows are identified by position. Each cancel lambda is
            // remembered per callback and order id, so a row keeps the same lambda until either of
            // those changes.
            items(orders) { order ->
                val onCancelClick = remember(onCancelOrder, order.id) {
                    { onCancelOrder(order.id) }
                }

                PendingOrderCard(
                    order = order,
                    onCancelClick = onCancelClick
                )
            }
        }
    }

}

@Composable
fun TradeGroup(
    tradeGroup: List<TradeGroup>,
    isLoading: Boolean,
    onLoadMoreTrades: () -> Unit,
    onActiveTradeGroupClicked: (Int) -> Unit
) {


    // The sum is taken in the field's own numeric type and only then converted to BigDecimal. An
    // empty list gives zero for both totals, which also hides the returns column of the card.
    val totalInvestment = tradeGroup.sumOf { it.investedAmount }.toBigDecimal()
    val totalReturns = tradeGroup.sumOf { it.gainOrLoss }.toBigDecimal()
    Column {
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = totalInvestment,
                totalReturns = totalReturns
            )
        )
    }
    // This LazyColumn is a sibling of the Column above, not a child. Both are emitted directly
    // into the caller's Column, below the tab row.
    LazyColumn(
        state = rememberLazyListState(),
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        // Each group becomes one card holding a single-trade list. isLastItem compares by equals,
        // so every group equal to the final one is flagged. Team names split the title on " vs ":
        // "Team A vs Team B" gives "Team A" and "Team B". A title without the delimiter yields the
        // whole title for both names.
        items(tradeGroup) { group ->

            TradeGroupCard(
                liveMatchId = group.pulseId,
                trades = listOf(group.trade),
                onTradeClicked = onActiveTradeGroupClicked,
                onGetMoreTrade = onLoadMoreTrades,
                isLastItem = group == tradeGroup.last(),
                investedAmount = group.investedAmount,
                gainOrLoss = group.gainOrLoss,
                homeTeamName = group.trade.matchTitle.substringBefore(" vs "),
                awayTeamName = group.trade.matchTitle.substringAfter(" vs "),
            )

        }

        // Loading indicator
        item {
            // The trailing item is always present in the list. When not loading it is simply
            // empty.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        strokeWidth = 2.dp
                    )
                }
            }
        }
    }

}


/**
 * Shows an investment card and a keyed list of trades. It computes the totals itself from trade
 * prices and any matching pulse's market price, and requests more trades as the user nears the
 * end.
 */
@Composable
fun ActiveTradesTab(
    trades: List<Trade>,
    pulses: List<Pulse>,
    isLoading: Boolean,
    hasMoreTrades: Boolean,
    onLoadMoreTrades: () -> Unit
) {
    val activePositionState = rememberLazyListState()

    // Calculate totals
    val totalInvestment = run {
        // Investment is the sum of price times quantity. For example, price 10.0 with quantity 100
        // adds 1000.
        var result = BigDecimal.ZERO
        trades.forEach { trade ->
            val investmentValue = BigDecimal(trade.price) * BigDecimal(trade.userTradeQuantity)
            result = result.add(investmentValue)
        }
        result
    }

    val totalCurrentValue = run {
        var result = BigDecimal.ZERO
        trades.forEach { trade ->
            val activePulse = pulses.firstOrNull { it.pulseId == trade.pulseId }
            val currentPrice = if (activePulse != null) {
                // Lowercasing lets "Yes" and "YES" match. A null market price, an unknown answer
                // or a missing pulse all fall back to the entry price, giving that trade zero
                // gain. For example, yes at 4.0 with quantity 10 and marketYesPrice 6.0 gives 60
                // against 40 invested, so returns of +20.
                when (trade.userAnswer.lowercase()) {
                    "yes" -> activePulse.marketYesPrice ?: trade.price
                    "no" -> activePulse.marketNoPrice ?: trade.price
                    else -> trade.price
                }
            } else {
                trade.price
            }
            val currentValue = BigDecimal(currentPrice) * BigDecimal(trade.userTradeQuantity)
            result = result.add(currentValue)
        }
        result
    }

    Column {
        // Returns are current value minus investment, so they can be negative and then show in
        // red.
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = totalInvestment,
                totalReturns = totalCurrentValue - totalInvestment
            )
        )
        LazyColumn(
            state = activePositionState,
            contentPadding = PaddingValues(vertical = 8.dp)
        ) {
            // Keys are order ids, so every trade in the list needs a distinct orderId. LazyColumn
            // rejects duplicate keys at runtime.
            items(
                items = trades,
                key = { it.orderId }
            ) { trade ->
                TradeCard(
                    trade = trade,
                    onTradeClicked = {}
                )
            }

            // Loading indicator
            item {
                if (isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
        }

        // Pagination logic
        LaunchedEffect(activePositionState, trades.size, hasMoreTrades, isLoading) {
            // snapshotFlow reruns its block on layout changes and emits only when the last visible
            // index differs from the previous emission. The effect's keys restart the flow, so the
            // check below always reads the current size and flags.
            snapshotFlow {
                // The index counts every lazy item, including the trailing loading item, so it can
                // equal trades.size. With nothing visible it is 0.
                activePositionState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            }.collect { lastVisibleItemIndex ->
                val totalItems = trades.size
                // Fires within three items of the end. For example, with 20 trades a last visible
                // index of 17 triggers a load. The totalItems > 0 guard stops an empty list, where
                // 0 >= -3 always holds, from requesting more.
                if (lastVisibleItemIndex >= totalItems - 3 &&
                    hasMoreTrades &&
                    !isLoading &&
                    totalItems > 0
                ) {
                    // isLoading is a key, so the effect restarts when a load starts and again when
                    // it ends. If the list is still near its end after new trades arrive, it
                    // requests again.
                    onLoadMoreTrades()
                }
            }
        }
    }
}

/**
 * Shows completed trades under a card headed "Winnings". It uses the same pagination check as the
 * active tab, but its items are not keyed.
 */
@Composable
fun CompletedTradesTab(
    trades: List<Trade>,
    isLoading: Boolean,
    hasMoreTrades: Boolean,
    onLoadMoreTrades: () -> Unit
) {
    val completedPositionState = rememberLazyListState()

    // Calculate totals
    val totalInvestment = run {
        var result = BigDecimal.ZERO
        trades.forEach { trade ->
            val investmentValue = BigDecimal(trade.price) * BigDecimal(trade.userTradeQuantity)
            result = result.add(investmentValue)
        }
        result
    }

    // Each trade whose result equals "Win" exactly, with case mattering, adds 10 per unit of
    // quantity. Anything else adds 0, so winnings are never negative and never red; a total of
    // zero hides the column.
    val totalReturns = run {
        var result = BigDecimal.ZERO
        trades.forEach { trade ->
            result += if (trade.tradeResult == "Win") {
                (BigDecimal(10) * BigDecimal(trade.userTradeQuantity))
            } else {
                BigDecimal(0)
            }
        }
        result
    }


    Column {
        InvestmentCard(
            data = InvestmentCardData(
                totalInvestment = totalInvestment,
                totalReturns = totalReturns,
                totalReturnText = "Winnings"
            )
        )

        LazyColumn(
            state = completedPositionState,
            contentPadding = PaddingValues(vertical = 8.dp)
        ) {
            items(trades) { trade ->
                CompletedTradeCard(
                    completedPosition = trade
                )
            }

            item {
                if (isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
        }

        // Same pagination logic as active trades
        LaunchedEffect(completedPositionState, trades.size, hasMoreTrades, isLoading) {
            snapshotFlow {
                completedPositionState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            }.collect { lastVisibleItemIndex ->
                val totalItems = trades.size
                if (lastVisibleItemIndex >= totalItems - 3 &&
                    hasMoreTrades &&
                    !isLoading &&
                    totalItems > 0
                ) {
                    onLoadMoreTrades()
                }
            }
        }
    }
}

/**
 * One winning trade at price 10.0 with quantity 100 gives 1000 invested and 1000 in winnings.
 */
@Preview(showBackground = true)
@Composable
fun PreviewCompletedTradesTab() {
    MyAppTheme {
        CompletedTradesTab(
            trades = listOf(
                Trade(
                    orderId = 1,
                    matchId = 1,
                    pulseId = 1,
                    questionText = "Who will keep clean sheet?",
                    price = 10.0,
                    userTradeQuantity = 100,
                    matchTitle = "MCI vs RCB",
                    userAnswer = "Yes",
                    tradeResult = "Win",
                )
            ),
            isLoading = false,
            hasMoreTrades = true,
            onLoadMoreTrades = {}
        )
    }
}

/**
 * An empty list gives zero totals, so the returns column is hidden and only the card and an empty
 * loading slot show. The size guard blocks pagination.
 */
@Preview(showBackground = true)
@Composable
fun PreviewActiveTradesTab() {
    MyAppTheme {
        ActiveTradesTab(
            trades = listOf(),
            pulses = listOf(),
            isLoading = false,
            hasMoreTrades = false,
            onLoadMoreTrades = {}
        )
    }
}

/**
 * Shows a single pending order with a no-op cancel callback.
 */
@Preview(showBackground = true)
@Composable
fun PreviewPendingOrdersTab() {
    MyAppTheme {
        PendingOrdersTab(
            orders = listOf(
                Order(
                    id = 123L,
                    matchId = 456,
                    matchTitle = "Team A vs Team B",
                    orderSide = OrderSide.Yes,
                    price = BigDecimal.valueOf(100.00),
                    quantity = 2,

                )
            ),
            onCancelOrder = {}
        )
    }
}

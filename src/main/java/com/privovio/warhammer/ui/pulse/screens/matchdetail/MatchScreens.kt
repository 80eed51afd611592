/*
 * Builds the match detail screen from several view models. MatchScreen collects their state flows
 * and starts loads keyed on the match, the user and the selected tab. It also clears match data
 * when the match changes or the screen leaves, then passes the collected state and small callback
 * objects to MatchScreenContent. MatchScreenContent fills a single LazyColumn with a scrolling
 * score header, a pinned tab header, and then only the selected tab's body: contests split by
 * phase, opinions, pending orders with live trades, or completed trades. The two opinion tabs
 * share OpinionItems, which emits either pulse tiles or one empty-message row.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.domain.model.Pulse
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestStatus
import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.pulse.screens.pulse.PulseTile
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewMode
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.state.MatchScreenState
import com.privovio.warhammer.viewmodel.state.OrderState
import com.privovio.warhammer.viewmodel.state.PulseState
import com.privovio.warhammer.viewmodel.state.TradeState
import com.privovio.warhammer.viewmodel.state.UserState
import kotlinx.coroutines.async
import kotlinx.datetime.Clock

/**
 * Match Detail Screen - Shows match info, contests, opinions and trades for a match.
 */
@Composable
fun MatchScreen(
    controller: NavHostController = rememberNavController(),
    matchId: Int,
    matchViewModel: MatchViewModel,
    userViewModel: UserViewModel,
    pulseViewModel: PulseViewModel,
    orderViewModel: OrderViewModel,
    tradeViewModel: TradeViewModel,
    webSocketManager: WebSocketManager,
    contestViewModel: ContestViewModel
) {
    // Each collectAsState subscription lasts while MatchScreen is composed. A new value from any
    // of these flows recomposes the screen, and MatchScreenContent then rebuilds its lazy item
    // list from the latest values.
    val matchScreenState by matchViewModel.state.collectAsState()
    val userState by userViewModel.state.collectAsState()
    // tradeState supplies the live and completed trades for the trade tabs. orderState supplies
    // the pending orders and the order submission state that every opinion tile receives.
    val tradeState by tradeViewModel.state.collectAsState()
    val pulseState by pulseViewModel.state.collectAsState()
    val orderState by orderViewModel.state.collectAsState()
    val contestState by contestViewModel.state.collectAsState()
    // The All/My mode is kept in the contest view model rather than in local state. The chips
    // report a new mode through MatchScreenContestViewMode, and the mode comes back through this
    // flow.
    val matchContestViewMode by contestViewModel.matchContestViewMode.collectAsState()

    // Filtered contests flow, remembered per match so the reference stays stable
    val matchContests by remember(matchId) {
        // These contests arrive already narrowed to this match by the view model, whereas the
        // user's entries are narrowed by match id inside MatchScreenContent.
        contestViewModel.getFilteredContestsForMatch(matchId)
    }.collectAsState()
    // Captured here so the balance callback can pass a Context from outside composition.
    val context = LocalContext.current
    // Plain remember means the tab is kept when only matchId changes but resets to 0 when this
    // composable leaves composition.
    var selectedTab by remember { mutableIntStateOf(0) }

    // The contest fetch takes no match id. The per-match list comes from the flow remembered
    // above.
    LaunchedEffect(matchId) {
        // Runs on first composition and again on each matchId change. The calls are sequential, so
        // if loadMatch suspends, the contest fetch starts only after it returns, and a matchId
        // change during that wait cancels the run before the fetch starts.
        matchViewModel.loadMatch(matchId)
        contestViewModel.fetchAllActiveContests()
    }

    // onDispose runs when matchId changes and when the screen leaves composition, so the previous
    // match's data, pulses and trades are dropped.
    DisposableEffect(matchId) { MatchScreenDisposeEffect(matchViewModel, pulseViewModel, tradeViewModel) }

    // Keyed on the user value, so this restarts whenever the user object changes. Entries are
    // requested only on a run where the user is already non-null.
    LaunchedEffect(userState.user) {
        // fetchUser runs first on every restart, so any change it makes to the user object starts
        // this effect once more. On a run where the user is already non-null, entries are
        // requested and reach contestState, which MatchScreenContent then filters by match.
        userViewModel.fetchUser()
        // userState is read through its State delegate, so this sees the user at this moment,
        // which may already include what fetchUser set, rather than the value that launched the
        // effect.
        userState.user?.let { user ->
            contestViewModel.getAllUserEntriesByStatus(user.id)
        }
    }

    // On the opinions and trades tabs, fetch live and completed trades concurrently
    LaunchedEffect(selectedTab) {
        // Runs only for tabs 1 and 2, and only if a user is already loaded. Because the effect is
        // keyed on selectedTab alone, a user that arrives later does not trigger a fetch until the
        // tab changes.
        if ((selectedTab == 1 || selectedTab == 2)) {
            userState.user?.let { user ->
                val liveTradesJob = async { tradeViewModel.fetchLiveTrades(user.id) }
                // Both async children belong to this effect's coroutine. They run alongside the
                // calls below, and a failure in either cancels the other and the rest of the
                // effect.
                val completedTradesJob = async { tradeViewModel.fetchCompletedTrades(user.id) }
                // The two trade fetches are already running here. Awaiting both keeps the effect
                // alive until they finish, and switching tabs cancels them together.
                pulseViewModel.stopPulsePolling()
                // Pending orders are requested for this match only, passed as a one-element list
                // of ids.
                orderViewModel.fetchPendingOrders(user.id, listOf(matchId))
                liveTradesJob.await()
                completedTradesJob.await()
            }
        }
    }

    // Keyed on Unit, so this only fires when the screen leaves composition, not when matchId
    // changes.
    DisposableEffect(Unit) {
        onDispose {
            // The tab effect stops polling only when tab 1 or 2 is chosen with a user loaded, so
            // leaving the screen stops it here in every case.
            pulseViewModel.stopPulsePolling()
        }
    }

    // Until the match loads, the title is blank.
    Hit11Scaffold(
        title = matchScreenState.match?.let { "${it.team1ShortName} vs ${it.team2ShortName}" } ?: "",
        user = userState.user,
        navController = controller,
        webSocketManager = webSocketManager
    ) { padding ->
        MatchScreenContent(
            navController = controller,
            paddingValues = padding,
            matchState = matchScreenState,
            userState = userState,
            pulseState = pulseState,
            tradeState = tradeState,
            orderState = orderState,
            contestState = contestState,
            onTabSelected = { selectedTab = it },
            selectedTabIndex = selectedTab,
            onSubmitOrder = MatchScreenSubmitOrder(orderViewModel, userViewModel),
            onCancelOrder = MatchScreenCancelOrder(orderViewModel, userViewModel),
            onPulseClick = MatchScreenPulseNavigation(controller),
            onViewTrades = MatchScreenMyTradesNavigation(controller),
            onAddMoney = MatchScreenAddMoneyNavigation(controller),
            onDismissOrderStatus = MatchScreenResetOrderState(orderViewModel),
            updateBalance = MatchOrderResultToast(userViewModel, context),
            onContestClick = ContestDetailNavigator(controller),
            onEnterContest = { },
            onViewLeaderboard = MatchScreenContestNavigation(controller),
            matchContests = matchContests,
            matchContestViewMode = matchContestViewMode,
            onToggleMatchContestFilter = MatchScreenContestViewMode(contestViewModel)
        )
    }
}

/**
 * Match Screen Content.
 *
 * Uses LazyColumn as the single scroll for the entire screen (header + sticky tabs + items).
 * Only the selected tab's content is emitted.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MatchScreenContent(
    navController: NavHostController,
    paddingValues: PaddingValues,
    matchState: MatchScreenState,
    userState: UserState,
    pulseState: PulseState,
    tradeState: TradeState,
    orderState: OrderState,
    contestState: ContestState,
    onTabSelected: (Int) -> Unit,
    selectedTabIndex: Int = 0,
    onSubmitOrder: (OrderRequest) -> Unit,
    onCancelOrder: (Long) -> Unit,
    onPulseClick: (Pulse) -> Unit,
    onViewTrades: () -> Unit,
    onAddMoney: () -> Unit,
    onDismissOrderStatus: () -> Unit,
    updateBalance: (Boolean) -> Unit,
    onContestClick: (Contest) -> Unit,
    onEnterContest: (Int) -> Unit,
    onViewLeaderboard: (Int) -> Unit,
    matchContests: List<Contest>,
    matchContestViewMode: ContestViewMode,
    onToggleMatchContestFilter: (Boolean) -> Unit
) {
    // Only 1 tab visible for now
    val tabs = listOf("Contests")

    // This is the single scroll container. The header item scrolls away, while the sticky header
    // stays pinned, which needs the ExperimentalFoundationApi opt-in.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // Match header - scrolls away naturally
        item { MatchScoreCardItem(matchState)(this) }

        // Sticky tabs
        stickyHeader {
            // The header is built with the current tab and view mode, then invoked with the sticky
            // header's item scope. A tab tap calls onTabSelected, which updates selectedTab in
            // MatchScreen and recomposes this list.
            StickyContestHeader(tabs, selectedTabIndex, onTabSelected, matchContestViewMode, onToggleMatchContestFilter)(this)
        }

        // Only the selected tab's content is emitted
        when (selectedTabIndex) {
            // Tab 0: Contests (current match's contests)
            0 -> {
                // Null until the match has loaded; it is the id that the user's entries are
                // compared against below.
                val currentMatchId = matchState.match?.id
                // Group contests by phase (UPCOMING/ACTIVE/COMPLETED) against the current time.
                val upcomingContests = matchContests.filter { contest ->
                    contest.status == ContestStatus.UPCOMING ||
                    (contest.status == ContestStatus.ACTIVE && Clock.System.now() < contest.startTime)
                }
                // Clock.System.now() is read only while this list body runs. An ACTIVE contest
                // therefore moves from Upcoming to Leaderboard at the next recomposition after its
                // startTime, not at that instant. For example, a contest starting a minute from
                // now stays Upcoming until some state change recomposes the list after that
                // minute.
                val leaderboardContests = matchContests.filter { contest ->
                    contest.status == ContestStatus.ACTIVE && Clock.System.now() >= contest.startTime
                }
                // A contest whose status is none of UPCOMING, ACTIVE or COMPLETED, if such a
                // status exists, falls into no group and is not shown.
                val completedContests = matchContests.filter { contest ->
                    contest.status == ContestStatus.COMPLETED
                }
                // Compared against the loaded match's id, so no entry matches while that id is
                // null unless its contest's matchId is null too.
                val userEntriesForMatch = contestState.userEntries.filter {
                    // contestState.userEntries may span several matches; this keeps only the
                    // entries whose contest belongs to the loaded match.
                    it.contest.matchId == currentMatchId
                }
                val joinedMatchContestIds = userEntriesForMatch
                    .map { it.contest.id }
                    .toSet()

                // UPCOMING section
                if (upcomingContests.isNotEmpty()) {
                    // Each section header is a lazy item of its own, emitted before that section's
                    // cards and only when the section has contests.
                    item {
                        SectionHeader(title = "Upcoming")
                    }
                    // Keys must be unique within the list, because LazyColumn rejects duplicate
                    // keys. Each contest id may therefore appear only once in upcomingContests.
                    items(upcomingContests.size, key = { index -> upcomingContests[index].id }) { index ->
                        val contest = upcomingContests[index]
                        // A null userEntry and isJoined == false describe the same case: no entry
                        // for this contest.
                        ContestCard(
                            contest = contest,
                            userEntry = userEntriesForMatch.find { it.contest.id == contest.id },
                            isJoined = userEntriesForMatch.any { it.contest.id == contest.id },
                            onContestClick = onContestClick,
                            onViewLeaderboard = LeaderboardAction(onViewLeaderboard, contest),
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
                        )
                    }
                }

                // LEADERBOARD section (LIVE)
                if (leaderboardContests.isNotEmpty()) {
                    item {
                        SectionHeader(title = "Leaderboard")
                    }
                    // Unlike the upcoming list, these items have no key, so they are tracked by
                    // position.
                    items(leaderboardContests.size) { index ->
                        val contest = leaderboardContests[index]
                        // A tap here opens MyContestEntriesNavigation built for this contest,
                        // where upcoming cards use onContestClick; the leaderboard button passes
                        // just the contest id.
                        ContestCard(
                            contest = contest,
                            userEntry = userEntriesForMatch.find { it.contest.id == contest.id },
                            isJoined = userEntriesForMatch.any { it.contest.id == contest.id },
                            onContestClick = { MyContestEntriesNavigation(navController, contest)() },
                            onViewLeaderboard = { onViewLeaderboard(contest.id) },
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
                        )
                    }
                } else {
                    // Show "My" filter chip even when no contests if in "My" mode
                    if (matchContestViewMode == ContestViewMode.MY) {
                        // The chips are placed where the live list would be, so the user can
                        // switch from My back to All when nothing live is shown.
                        item {
                            // My shows as selected because this branch runs only in MY mode.
                            // Tapping All calls onToggleMatchContestFilter with false, and tapping
                            // My again reports true.
                            MatchContestFilterChips(
                                showOnlyMyContests = true,
                                onToggle = onToggleMatchContestFilter
                            )
                        }
                    }
                }

                // COMPLETED section
                if (completedContests.isNotEmpty()) {
                    item {
                        SectionHeader(title = "Completed")
                    }
                    // The section header depends on completedContests, but the cards come only
                    // from the user's completed entries, grouped so each contest gets one card
                    // built from its first entry. For example, entries A1 and A2 for contest 7
                    // plus B1 for contest 9 give two cards: 7 shown with A1, and 9 with B1.
                    val completedEntries = userEntriesForMatch
                        .filter { it.contest.status == ContestStatus.COMPLETED }
                        .groupBy { it.contest.id }
                        .values.toList()

                    // groupBy keeps the order in which contest ids first appear in the entries, so
                    // cards follow the entry order. Taps on the card body do nothing for completed
                    // cards.
                    items(completedEntries.size) { index ->
                        val entry = completedEntries[index].first()
                        // Cards here always come from the user's own entries, hence isJoined is
                        // fixed to true.
                        ContestCard(
                            contest = entry.contest,
                            userEntry = entry,
                            isJoined = true,
                            onContestClick = { },
                            onViewLeaderboard = { onViewLeaderboard(entry.contest.id) },
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
                        )
                    }
                }

                // All phases empty
                if (upcomingContests.isEmpty() && leaderboardContests.isEmpty() && completedContests.isEmpty()) {
                    // This tests the three phase lists, not the entries. If completed contests
                    // exist but the user has entered none of them, only the Completed header
                    // appears and this message stays hidden.
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                "No contests for this match yet.",
                                color = Color.Gray,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }

            // Tab 1: All Opinions (for this match)
            1 -> {
                // AllOpinionsContent is a LazyListScope extension, so its rows are added directly
                // into this LazyColumn rather than into a nested scrolling list.
                AllOpinionsContent(
                    matchState = matchState,
                    pulseState = pulseState,
                    userState = userState,
                    orderState = orderState,
                    onSubmitOrder = onSubmitOrder,
                    onViewTrades = onViewTrades,
                    onDismissOrderStatus = onDismissOrderStatus,
                    onPulseClick = onPulseClick,
                    onAddMoney = onAddMoney
                )
            }

            // Tab 2: Trades Placed (with separators)
            2 -> {
                // An exact, case-sensitive match on "Active"; any other tradeResult is left out of
                // this tab.
                val liveTrades = tradeState.liveTrades.filter { it.tradeResult == "Active" }
                // The empty message depends only on pending orders and active live trades, not on
                // completed trades.
                if (orderState.pendingOrders.isEmpty() && liveTrades.isEmpty()) {
                    // One centered message row stands in for both sections when nothing is pending
                    // and no trade is active.
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                "No orders or trades placed.",
                                color = Color.Gray,
                                fontSize = 14.sp
                            )
                        }
                    }
                } else {
                    // Pending Orders section
                    if (orderState.pendingOrders.isNotEmpty()) {
                        item {
                            SectionHeader(title = "Pending Orders")
                        }
                        // Rows have no key and are matched by position, so removing an order
                        // re-binds the rows after it to the orders that moved up.
                        items(orderState.pendingOrders.size) { index ->
                            val order = orderState.pendingOrders[index]
                            // Only the pending order part is drawn. The row's own tap does
                            // nothing, and cancel reports the order id through onCancelOrder.
                            TradeCard(
                                trade = null,
                                order = order,
                                onCancel = onCancelOrder,
                                onClick = { }
                            )
                        }
                    }

                    // Live Trades section
                    if (liveTrades.isNotEmpty()) {
                        item {
                            SectionHeader(title = "Live Trades")
                        }
                        // The count and the lookups both use the Active-only liveTrades list, so
                        // every index stays within that list.
                        items(liveTrades.size) { index ->
                            val trade = liveTrades[index]
                            // With no order and showTradeResult left at false, each row shows only
                            // the trade tile.
                            TradeCard(
                                trade = trade,
                                order = null,
                                showOrderResult = false,
                                onClick = { }
                            )
                        }
                    }
                }
            }

            // Tab 3: Trade History
            3 -> {
                // These are shown as held in tradeState, with no filtering by this match here.
                val completedTrades = tradeState.completedTrades
                // completedTrades is filled by the fetch that the tab effect starts for tabs 1 and
                // 2; choosing this tab starts no fetch of its own.
                if (completedTrades.isEmpty()) {
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                "No completed trades yet.",
                                color = Color.Gray,
                                fontSize = 14.sp
                            )
                        }
                    }
                } else {
                    // Completed Trades
                    items(completedTrades.size) { index ->
                        val trade = completedTrades[index]
                        // On this tab, the result text shows under each tile and no order part is
                        // drawn.
                        TradeCard(
                            trade = trade,
                            order = null,
                            showTradeResult = true,
                            showOrderResult = false,
                            onClick = { }
                        )
                    }
                }
            }

            // Other tabs: category filtered opinions (for this match)
            else -> {
                // Indices 0 to 3 are taken by the branches above, so only 4 and 5 produce opinion
                // rows here; CategoryFilteredOpinionsTab adds nothing for any other index.
                CategoryFilteredOpinionsTab(
                    matchState = matchState,
                    pulseState = pulseState,
                    userState = userState,
                    orderState = orderState,
                    onSubmitOrder = onSubmitOrder,
                    onViewTrades = onViewTrades,
                    onDismissOrderStatus = onDismissOrderStatus,
                    onAddMoney = onAddMoney,
                    selectedTab = selectedTabIndex
                )
            }
        }
    }
}

/**
 * All Opinions Content - adds the match's opinions as lazy items.
 */
private fun LazyListScope.AllOpinionsContent(
    matchState: MatchScreenState,
    pulseState: PulseState,
    userState: UserState,
    orderState: OrderState,
    onSubmitOrder: (OrderRequest) -> Unit,
    onViewTrades: () -> Unit,
    onDismissOrderStatus: () -> Unit,
    onPulseClick: (Pulse) -> Unit,
    onAddMoney: () -> Unit
) {
    // With no match loaded this is empty, so the "no opinions" message shows while loading.
    val opinions = matchState.match?.let { match ->
        pulseState.allOpinionsForMatch
            .filter { it.matchId == match.id }
    } ?: emptyList()

    // The pulse click is forwarded here, while the category tab passes an empty handler instead.
    OpinionItems(opinions, "No opinions yet for this match.", matchState, userState, orderState, onSubmitOrder, onViewTrades,
        onDismissOrderStatus, onAddMoney, onPulseClick)
}

/**
 * Category Filtered Opinions - adds the match's opinions of the selected category as lazy items.
 */
private fun LazyListScope.CategoryFilteredOpinionsTab(
    matchState: MatchScreenState,
    pulseState: PulseState,
    userState: UserState,
    orderState: OrderState,
    onSubmitOrder: (OrderRequest) -> Unit,
    onViewTrades: () -> Unit,
    onDismissOrderStatus: () -> Unit,
    onAddMoney: () -> Unit,
    selectedTab: Int
) {
    // Indices outside 3 to 5 return before any item is added, leaving the tab body empty.
    val category = when (selectedTab) {
        3 -> "Match"
        4 -> "Batting"
        5 -> "Bowling"
        else -> return
    }
    
    // Substring match on category. For example, "Batting Powerplay" matches "Batting". A null
    // category never matches.
    val filteredPulses = matchState.match?.let { match: Match ->
        pulseState.allOpinionsForMatch.filter { pulse ->
            pulse.matchId == match.id &&
            pulse.category?.contains(category) == true
        }
    } ?: emptyList()

    // The trailing lambda is the onPulseClick argument, so tiles in category tabs ignore pulse
    // taps.
    OpinionItems(filteredPulses, "No opinions in this category yet.", matchState, userState, orderState, onSubmitOrder, onViewTrades,
        onDismissOrderStatus, onAddMoney) { }
}

/**
 * The opinions as pulse tiles, or one item with the empty message, so the tab never collapses to
 * nothing below the sticky tabs.
 */
private fun LazyListScope.OpinionItems(
    opinions: List<Pulse>,
    emptyMessage: String,
    matchState: MatchScreenState,
    userState: UserState,
    orderState: OrderState,
    onSubmitOrder: (OrderRequest) -> Unit,
    onViewTrades: () -> Unit,
    onDismissOrderStatus: () -> Unit,
    onAddMoney: () -> Unit,
    onPulseClick: (Pulse) -> Unit,
) {
    if (opinions.isEmpty()) {
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // emptyMessage is the only part that differs between the two opinion tabs' empty
                // rows.
                Text(emptyMessage, color = Color.Gray, fontSize = 14.sp)
            }
        }
    } else {
        // No key is given, so items are tracked by position in the list.
        items(opinions.size) { index ->
            val pulse = opinions[index]
            // All tiles share the same user, match and order submission state, and only the pulse
            // differs. onPulseClick is wrapped so each tile reports its own pulse.
            PulseTile(
                pulse = pulse,
                user = userState.user,
                match = matchState.match,
                onAddMoney = onAddMoney,
                orderSubmissionState = orderState.orderSubmissionState,
                onSubmitOrder = onSubmitOrder,
                onViewTrades = onViewTrades,
                onDismissOrderStatus = onDismissOrderStatus,
                onPulseClick = { onPulseClick(pulse) }
            )
        }
    }
}

/**
 * All/My toggle chips for match contests section.
 */
@Composable
fun MatchContestFilterChips(
    showOnlyMyContests: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // The chips hold no state of their own. The caller owns the flag and must pass the new value
    // back as showOnlyMyContests for the selection to change.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Exactly one chip is selected. All reports false and My reports true to onToggle.
        FilterChip(
            selected = !showOnlyMyContests,
            onClick = { onToggle(false) },
            label = { Text("All", fontSize = 12.sp) }
        )
        FilterChip(
            selected = showOnlyMyContests,
            onClick = { onToggle(true) },
            label = { Text("My", fontSize = 12.sp) }
        )
    }
}

/**
 * Section header for a group of list items.
 */
@Composable
fun SectionHeader(title: String) {
    // Color and text style come from the current MaterialTheme, so headers follow the active color
    // scheme.
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.titleMedium
    )
}

/*
 * Lays out the home tab and drives its data. HomeScreen collects state from seven view models and
 * fetches user, matches and contests once on entry. It loads contest entries once a user id is
 * known and refetches pulses when the trade lists change. Everything goes to
 * HomeScreenPullToRefreshContent inside a pull-to-refresh box, whose refresh repeats the three
 * start-up fetches; the signup bonus dialog is drawn above it. HomeScreenContent builds the lazy
 * list of banners, reward, matches, contests and pulses; the other composables are the cards,
 * headers and dialogs it uses.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.domain.model.Pulse
import com.privovio.warhammer.domain.model.UserReward
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.commons.CommonSlots
import com.privovio.warhammer.ui.commons.EmptyStateMessage
import com.privovio.warhammer.ui.pulse.screens.pulse.PulseTile
import com.privovio.warhammer.util.Constants
import com.privovio.warhammer.util.calculateNextRewardTimeMillis
import com.privovio.warhammer.util.formatMillisToHMS
import com.privovio.warhammer.viewmodel.LoginViewModel
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.state.MatchScreenState
import com.privovio.warhammer.viewmodel.state.OrderSubmissionState
import com.privovio.warhammer.viewmodel.state.PulseState
import com.privovio.warhammer.viewmodel.state.UserState
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The home tab: banners, the daily reward, upcoming matches, featured contests and trending pulses,
 * refreshed by pulling down. The server's daily reward opens its dialog once a day, and a new
 * user's signup bonus is shown once after login.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    navController: NavHostController,
    matchViewModel: MatchViewModel,
    pulseViewModel: PulseViewModel,
    orderViewModel: OrderViewModel,
    tradeViewModel: TradeViewModel,
    userViewModel: UserViewModel,
    contestViewModel: ContestViewModel,
    loginViewModel: LoginViewModel,
    webSocketManager: WebSocketManager,
) {
    // These five stay State objects instead of by delegates, because they are passed on as State
    // objects to HomeScreenPullToRefreshContent below.
    val matchState = matchViewModel.state.collectAsState()
    val pulseState = pulseViewModel.state.collectAsState()
    val orderState = orderViewModel.state.collectAsState()
    val userState = userViewModel.state.collectAsState()
    val contestState = contestViewModel.state.collectAsState()
    val tradeState by tradeViewModel.state.collectAsState()
    val loginState by loginViewModel.state.collectAsState()
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // This flag decides whether the daily reward item is shown; it is passed by reference to
    // checkRewardsAndShow and to the list content, so both work on one value.
    val showTimer = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the dismissal across configuration changes, so rotating the device
    // does not bring the bonus dialog back.
    var bonusSeen by rememberSaveable { mutableStateOf(false) }

    // Runs once when HomeScreen enters composition; the calls run one after another in this
    // coroutine, each returning before the next starts.
    LaunchedEffect(Unit) {
        fetchUserOnStart(userViewModel)
        fetchUpcomingMatchesOnStart(matchViewModel)
        fetchActiveContestsOnStart(contestViewModel)
        // The reward check runs only when the daily reward UI is enabled in Constants, and
        // pull-to-refresh never repeats it.
        if (Constants.showDailyRewardUi) {
            // checkRewardsAndShow gets an empty reward holder and a holder whose element is
            // showTimer, so it can set the same flag the list reads.
            checkRewardsAndShow(Ref.ObjectRef<UserReward?>(), userViewModel, Ref.ObjectRef<MutableState<Boolean>>().apply { element = showTimer })
        }
    }
    // Keyed on the user id: entries are requested for the first known id and again if it changes;
    // with no user, nothing is requested.
    LaunchedEffect(userState.value.user?.id) {
        userState.value.user?.let { contestViewModel.getAllUserEntriesByStatus(it.id) }
    }
    // Trending pulses, polled, with the ones the user traded first.
    LaunchedEffect(tradeState.liveTrades, tradeState.completedTrades) {
        // Restarts whenever either trade list changes, so the pulses are refetched with the newest
        // trades.
        pulseViewModel.fetchActiveOpinionsForMatchList(tradeState.liveTrades, tradeState.completedTrades)
    }
    DisposableEffect(Unit) { onDispose { pulseViewModel.stopPulsePolling() } }

    Hit11Scaffold(title = "Home", user = userState.value.user, navController = navController, webSocketManager = webSocketManager) { padding ->
        val pullState = rememberPullToRefreshState()
        PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                scope.launch {
                    // The indicator flag is raised before the three fetches and lowered after
                    // them, so it stays up until these calls return.
                    isRefreshing.value = true
                    fetchUserOnStart(userViewModel)
                    fetchUpcomingMatchesOnStart(matchViewModel)
                    fetchActiveContestsOnStart(contestViewModel)
                    isRefreshing.value = false
                }
            },
            modifier = Modifier.fillMaxSize().padding(padding),
            state = pullState,
            indicator = { PullRefreshIndicator(pullState, isRefreshing) },
        ) {
            HomeScreenPullToRefreshContent(
                navController, listState, matchState, pulseState, orderState, userState, contestState,
                orderViewModel, userViewModel, context, showTimer,
            )(this)
        }
    }
    // The dialog needs all three conditions: not yet dismissed, a new user, and a positive bonus.
    // A null amount counts as 0.0 and hides the dialog, while 50.0 for a new user shows it until
    // onDismiss sets bonusSeen.
    BonusDialog(
        bonusAmount = loginState.bonusAmount ?: 0.0,
        isVisible = !bonusSeen && loginState.isNewUser && (loginState.bonusAmount ?: 0.0) > 0.0,
        onDismiss = { bonusSeen = true },
    )
}

/**
 * Renders the home list from plain state values and callbacks, with no view models;
 * showDailyReward is the one mutable input and decides whether the reward item exists.
 */
@Composable
fun HomeScreenContent(
    navController: NavHostController,
    matchState: MatchScreenState,
    userState: UserState,
    listState: LazyListState,
    contestState: ContestState,
    pulseState: PulseState,
    submissionState: OrderSubmissionState,
    onSubmitOrder: (OrderRequest) -> Unit,
    onSelectMatch: (Match) -> Unit,
    onSelectContest: (Contest) -> Unit,
    onAddMoney: () -> Unit,
    onDismissOrderStatus: () -> Unit,
    updateBalance: (Boolean) -> Unit,
    onPulseClick: (Pulse) -> Unit,
    onViewTrades: () -> Unit,
    showDailyReward: MutableState<Boolean>,
) {
    val context = LocalContext.current
    // Each finished order refreshes the wallet and says how it went.
    LaunchedEffect(submissionState) {
        // Keyed on the submission state, so it reacts once per new state: Success refreshes the
        // balance with true, Error with false, and any other state, such as Idle, does nothing.
        when (submissionState) {
            is OrderSubmissionState.Success -> updateBalance(true)
            is OrderSubmissionState.Error -> updateBalance(false)
            else -> {}
        }
    }
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
        item { HomeScreenBanners(context, userState.user?.userCode ?: "")(this) }
        // The reward item exists only while the flag is true, so switching the flag inserts or
        // removes an item near the top of the list.
        if (showDailyReward.value) item { HomeScreenDailyRewardItem(userState, showDailyReward)(this) }
        item { SectionHeader("Upcoming Matches") }
        item { HomeScreenMatchesItem(matchState, onSelectMatch)(this) }
        item { JackpotContestsHeader(navController)(this) }
        val contests = contestState.allContests
        if (contests.isEmpty()) item { with(EmptyFeaturedContestsItem) { invoke() } }
        else items(contests.size, key = { contests[it].id }) {
            FeaturedContestItem(contests, contestState, userState, navController, onSelectContest)(this, it)
        }
        item { with(TrendingNowHeaderItem) { invoke() } }
        // Pulse items have no key, so their item state is tied to position and shifts if the list
        // order changes.
        items(pulseState.allOpinionsForMatch.size) { index ->
            val pulse = pulseState.allOpinionsForMatch[index]
            PulseTile(
                pulse = pulse,
                user = userState.user,
                match = matchState.upcomingMatches.firstOrNull { it.id == pulse.matchId },
                onAddMoney = onAddMoney,
                orderSubmissionState = submissionState,
                onSubmitOrder = onSubmitOrder,
                onViewTrades = onViewTrades,
                onDismissOrderStatus = onDismissOrderStatus,
                onClick = { onPulseClick(pulse) },
            )
        }
        item { with(TrustedAppBannerItem) { invoke() } }
    }
}

/** The upcoming matches side by side; a tap opens the match. */
@Composable
fun MatchList(matches: List<Match>, onSelectMatch: (Match) -> Unit, modifier: Modifier = Modifier) {
    // This Column's scope is captured so that CompactMatchRowItem can apply ColumnScope.weight
    // from inside the LazyRow.
    Column(modifier) {
        val columnScope = this
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(matches.size) { CompactMatchRowItem(matches, columnScope, onSelectMatch)(this, it) }
        }
    }
}

/** Grey cards where the matches will be while they load. */
@Composable
fun MatchListShimmer() {
    Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(2) {
            Box(Modifier.width(240.dp).height(96.dp).background(Color.LightGray.copy(alpha = 0.5f), RoundedCornerShape(12.dp)))
        }
    }
}

@Composable
fun CompactMatchCard(modifier: Modifier, match: Match, onClick: () -> Unit) {
    // The fixed 240 dp width is added after the caller's modifier, and taps go through a
    // CompactMatchCardOnClick built around onClick.
    Card(modifier.width(240.dp).clickable(onClick = CompactMatchCardOnClick(onClick))) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(match.title, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Each team shows its short name when present and its full name otherwise; with
            // team1ShortName null and team1 as Rovers, the line starts "Rovers vs".
            Text("${match.team1ShortName ?: match.team1} vs ${match.team2ShortName ?: match.team2}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // The formatter is rebuilt on each recomposition and uses the device's default zone,
            // so the same start time reads differently across zones; the pattern gives day, short
            // month and 12-hour time with an AM/PM marker.
            Text(
                DateTimeFormatter.ofPattern("dd MMM, hh:mm a").withZone(ZoneId.systemDefault()).format(match.startTime),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
fun TrustedAppBanner() {
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Verified, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(8.dp))
        Text("Safe and secure payments", style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun SectionHeader(
    title: String,
    icon: ImageVector? = null,
    modifier: Modifier = Modifier,
    actionText: String? = null,
    onActionClick: () -> Unit = {},
) {
    Row(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon and its 8 dp spacer are added together, only when icon is not null.
        icon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(20.dp)); Spacer(Modifier.width(8.dp)) }
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        actionText?.let { TextButton(onClick = onActionClick) { Text(it) } }
    }
}

/**
 * The daily reward the server has just credited, with the time left until the next one (24 hours
 * after the last login).
 */
@Composable
fun DailyReward(lastLoginDate: String?, onDismiss: () -> Unit, onClaimReward: () -> Unit) {
    // The next reward time is computed once per lastLoginDate; a null result means no countdown
    // line and no timer loop.
    val nextReward = remember(lastLoginDate) { lastLoginDate.calculateNextRewardTimeMillis() }
    var remaining by remember { mutableStateOf(0L) }
    val progress = remember { Animatable(0f) }
    LaunchedEffect(nextReward) {
        // Updates the remaining time every second and stops at or below zero; with the next reward
        // 3000 ms away, it shows 3000, then about 2000 and 1000, then exits near 0.
        while (nextReward != null) {
            remaining = nextReward - System.currentTimeMillis()
            if (remaining <= 0) break
            delay(1000)
        }
    }
    LaunchedEffect(Unit) { animateProgressToFull(progress) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = CommonSlots.DailyRewardDialog.title,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Today's reward has been added to your wallet.")
                // Reading progress.value inside the lambda lets the indicator pick up each
                // animation frame.
                LinearProgressIndicator(progress = { progress.value }, modifier = Modifier.fillMaxWidth())
                if (nextReward != null) Text("Next reward in ${formatMillisToHMS(remaining)}")
            }
        },
        confirmButton = { Button(onClick = onClaimReward, content = CommonSlots.DailyRewardDialog.confirmLabel) },
    )
}

/** The signup bonus a new user got, until dismissed. */
@Composable
fun BonusDialog(bonusAmount: Double, isVisible: Boolean, onDismiss: () -> Unit) {
    // Nothing is composed while hidden, so the dialog leaves composition as soon as isVisible
    // turns false.
    if (!isVisible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Welcome bonus!") },
        text = { Text("₹${"%.2f".format(bonusAmount)} has been added to your wallet as a signup bonus.") },
        confirmButton = { Button(onClick = onDismiss) { with(ContinueButtonLabel) { invoke() } } },
    )
}

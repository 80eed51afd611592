/*
 * Compose screens for contests: a list by phase, a contest's detail with its questions and
 * joining, the user's entries, editing one entry, and a contest's leaderboard. Each screen
 * collects StateFlows from ContestViewModel and UserViewModel, and from MatchViewModel for the
 * live score, as Compose state. LaunchedEffects keyed on the contest id and the user id start the
 * loads, and content composables get callbacks and state holders. Joining and saving both go
 * through ContestViewModel. A screen that watches isSubmissionSuccessful calls
 * resetSubmissionState once it has handled it, so the flag can turn true again. PredictionSheet
 * serves both the detail and the leaderboard screens, and shows only while its
 * MutableState<Boolean> flag is true.
 */
package com.privovio.warhammer.ui.hitscore

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType
import com.privovio.warhammer.domain.model.hitscore.ContestQuestion
import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry
import com.privovio.warhammer.domain.model.hitscore.PredictionRequest
import com.privovio.warhammer.domain.model.hitscore.QuestionType
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.commons.EmptyStateMessage
import com.privovio.warhammer.ui.commons.ReusableTabRow
import com.privovio.warhammer.ui.pulse.screens.matchdetail.MatchScoreCard
import com.privovio.warhammer.util.formatToCurrency
import com.privovio.warhammer.util.isMatchCompleted
import com.privovio.warhammer.util.isMatchStarted
import com.privovio.warhammer.util.shareReferralLinkOneLink
import com.privovio.warhammer.util.toastMessage
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewMode
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.hitscore.LeaderBoardState
import com.privovio.warhammer.viewmodel.hitscore.getPrizeForRank
import java.math.BigDecimal
import kotlinx.coroutines.flow.map

/** Contests by phase: Upcoming, Live and Completed, each (but Completed) with an All/My switch. */
@Composable
fun ContestListScreen(
    navController: NavHostController,
    contestViewModel: ContestViewModel,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
) {
    // Each collectAsState below recomposes this screen whenever its flow emits a new value.
    val state by contestViewModel.state.collectAsState()
    val userState by userViewModel.state.collectAsState()
    val upcoming by contestViewModel.filteredUpcomingContests.collectAsState()
    val live by contestViewModel.filteredLiveContests.collectAsState()
    val upcomingMode by contestViewModel.upcomingViewMode.collectAsState()
    val liveMode by contestViewModel.liveViewMode.collectAsState()
    // Held with remember, so the chosen tab survives recomposition but starts over when the screen
    // leaves composition.
    val selectedTab = remember { SelectedTabState() }
    // Keyed on Unit, so the contests and the user are fetched once per entry into composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        contestViewModel.fetchAllActiveContests()
        userViewModel.fetchUser()
    }
    // Keyed on the user id: nothing runs while it is null, and the entries load once fetchUser
    // fills it in, and again if it changes.
    LaunchedEffect(userState.user?.id) { userState.user?.let { contestViewModel.getAllUserEntriesByStatus(it.id) } }
    Hit11Scaffold(title = "Contests", user = userState.user, navController = navController, webSocketManager = webSocketManager) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The labels' order fixes the indices 0, 1 and 2, which the when below uses for
            // Upcoming, Live and Completed.
            ReusableTabRow(tabs = listOf("Upcoming", "Live", "Completed"), selectedTabIndex = selectedTab.value, onTabSelected = SelectedTabSetter(selectedTab))
            // Only index 2, Completed, has no All/My switch.
            if (selectedTab.value != 2) {
                // Each of the two tabs keeps its own mode in the view model, so the switch shows
                // the mode of the tab on screen.
                val mode = if (selectedTab.value == 0) upcomingMode else liveMode
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("My contests only", Modifier.weight(1f))
                    // The switch is on exactly when the mode is MY. Turning it changes only the
                    // current tab's mode, through its own setter.
                    Switch(
                        checked = mode == ContestViewMode.MY,
                        onCheckedChange = if (selectedTab.value == 0) UpcomingViewModeSetter(contestViewModel) else LiveViewModeSetter(contestViewModel),
                    )
                }
            }
            // The else branch catches index 2 and any other value.
            when (selectedTab.value) {
                // An empty list reads "Loading contests..." while state.isLoading is true; once
                // loading ends with nothing, it reads "No upcoming contests".
                0 -> if (upcoming.isEmpty()) EmptyStateMessage(title = if (state.isLoading) "Loading contests..." else "No upcoming contests")
                else UpcomingContestsContent(upcoming, UpcomingContestDetailNavigator(navController), UpcomingMyEntriesNavigator(navController))
                // The Live tab is built in place as a LazyColumn, and its empty state is a single
                // list item.
                1 -> LazyColumn {
                    if (live.isEmpty()) {
                        // The factory returns a lambda that is called here with the item scope. It
                        // gets whether My mode is on, a tab reset and a setter back to All mode.
                        item { LiveContestsEmptyStateItem(liveMode == ContestViewMode.MY, SelectedTabReset(selectedTab), LiveViewModeAllSetter(contestViewModel))(this) }
                    } else {
                        // Each contest is wrapped in its own one-item list, so cards.size equals
                        // live.size and item i shows cards[i]. For example, 3 live contests give 3
                        // items.
                        val cards = live.map { listOf(it) }
                        items(cards.size) { LiveContestsItemContent(cards, LiveContestLeaderboardNavigator(navController), LiveMyEntriesNavigator(navController))(this, it) }
                    }
                }
                else -> CompletedContestsContent(state.completedContests, ContestLeaderboardNavigator(navController))
            }
        }
    }
}

/**
 * A contest before its match: info, prizes and rules, then the questions, the balance check and
 * joining (ContestViewModel.enterContest). Once the match has started it shows the leaderboard.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContestDetailScreen(
    contestId: Int,
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
    contestViewModel: ContestViewModel,
    matchViewModel: MatchViewModel,
) {
    // The context is needed for toasts and for the refresh action.
    val context = LocalContext.current
    val contestState = contestViewModel.state.collectAsState()
    val leaderBoardState = contestViewModel.leaderboardState.collectAsState()
    val isLoadingEntryDetails = contestViewModel.isLoadingEntryDetails.collectAsState()
    val userState = userViewModel.state.collectAsState()
    // The mapped flow is built inside remember so that it is created once. A fresh flow on each
    // recomposition would restart the collection. It reads null until the first emission.
    val liveScoreData = remember { matchViewModel.state.map { it.liveScoreData } }.collectAsState(null)
    // Maps question id to answer text; it is a snapshot map, so edits recompose whatever reads it.
    // Its size is the count of answered questions shown in the join dialog.
    val predictions = remember { mutableStateMapOf<Int, String>() }
    val showQuestions = remember { QuestionsVisibilityState() }
    val showConfirmDialog = remember { mutableStateOf(false) }
    val showBottomSheet = remember { mutableStateOf(false) }
    val showScoringInfoDialog = remember { mutableStateOf(false) }
    val showPredictionSheet = remember { PredictionSheetStateFactory() }
    val viewedUserHandle = remember { mutableStateOf<String?>(null) }
    val promoUsageTypeForContest = remember { mutableStateOf<ContestPromoUsageType?>(null) }
    val maxPromo = remember { mutableStateOf<BigDecimal?>(null) }
    // Read through .value at each recomposition, so these follow the latest user and selected
    // contest.
    val user = userState.value.user
    val contest = contestState.value.selectedContest
    // False while the contest has not loaded yet.
    val isMatchStarted = contest?.isMatchStarted() == true

    // Keyed on contestId, so opening another contest reloads its details.
    LaunchedEffect(contestId) {
        contestViewModel.getContestDetails(contestId)
        userViewModel.fetchUser()
    }
    // Waits for a non-null user id. It reruns if either the contest or the user changes, so the
    // entry count matches this contest.
    LaunchedEffect(contestId, user?.id) { user?.let { contestViewModel.getUserEntriesForContest(it.id, contestId) } }
    // Reruns when the contest first loads or when the match-start flag flips. Only a started match
    // loads the match score and the leaderboard; before the start it does nothing.
    LaunchedEffect(contest?.id, isMatchStarted) {
        if (contest != null && isMatchStarted) {
            matchViewModel.loadMatch(contest.matchId)
            LeaderboardLoader(contestState, contestViewModel, contestId)()
        }
    }
    // The helper's result is what DisposableEffect runs when the screen leaves composition.
    DisposableEffect(Unit) { ContestDetailDisposable(contestViewModel, contestState, matchViewModel) }
    // A join that went through: say so, refresh the entries and the wallet, and start over.
    LaunchedEffect(contestState.value.isSubmissionSuccessful) {
        if (contestState.value.isSubmissionSuccessful) {
            context.toastMessage("You have joined the contest!")
            // Resetting the flag lets a later join set it true again and rerun this effect.
            contestViewModel.resetSubmissionState()
            showQuestions.value = false
            // Empties the answers, so a further entry starts from a blank form.
            predictions.clear()
            user?.let { contestViewModel.getUserEntriesForContest(it.id, contestId) }
            // The contest is reloaded so that counts such as participants reflect the new entry.
            contestViewModel.getContestDetails(contestId)
            userViewModel.updateWallet()
        }
    }
    // The effect runs only when the error value changes, so the error is cleared once it has been
    // shown as a toast.
    LaunchedEffect(contestState.value.error) {
        contestState.value.error?.let { context.toastMessage(it); contestViewModel.clearError() }
    }

    // Full once participants reach totalSlots; for example, 100 joined of 100 slots is full.
    val isContestFull = contest != null && contest.participants >= contest.totalSlots
    // Needs a free slot and fewer of the user's own entries than maxEntries. With maxEntries 3, 2
    // entries leaves this true and 3 makes it false.
    val isEntriesLeft = contest != null && !isContestFull && contestState.value.currentContestEntriesCount < contest.maxEntries
    Hit11Scaffold(title = contest?.name ?: "Contest", user = user, navController = navController, webSocketManager = webSocketManager) { padding ->
        PullToRefreshBox(
            isRefreshing = false,
            onRefresh = RefreshContestAction(context, contestViewModel, contestId, userState),
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            // The arguments are positional, so their order must match
            // ContestDetailPullToRefreshContent's parameter list exactly.
            ContestDetailPullToRefreshContent(
                isMatchStarted, contestState, rememberLazyListState(), showQuestions, isContestFull, navController, contestId,
                context, user?.userCode ?: "", predictions, user?.id, showScoringInfoDialog, leaderBoardState, liveScoreData,
                contestViewModel, viewedUserHandle, showPredictionSheet, userState, isEntriesLeft, promoUsageTypeForContest,
                maxPromo, showBottomSheet, showConfirmDialog, isLoadingEntryDetails,
            )
        }
    }
    // The dialog needs a loaded contest for its name and fee.
    if (showConfirmDialog.value && contest != null) {
        // Confirming sends one PredictionRequest per map entry, so unanswered questions are not
        // sent. With no user the dialog still closes, but nothing is entered.
        AlertDialog(
            onDismissRequest = { showConfirmDialog.value = false },
            title = { Text("Join ${contest.name}?") },
            text = {
                Text("Entry fee ₹${contest.entryFee.formatToCurrency()}. ${predictions.size} of ${contestState.value.contestQuestions.size} questions answered.")
            },
            confirmButton = {
                Button(onClick = {
                    showConfirmDialog.value = false
                    user?.let { u ->
                        contestViewModel.enterContest(contestId, u.id, predictions.map { (questionId, answer) -> PredictionRequest(questionId, answer) })
                    }
                }) { Text("Join") }
            },
            dismissButton = { TextButton(onClick = { showConfirmDialog.value = false }) { Text("Cancel") } },
        )
    }
    // Opened from the info button in the questions, through showScoringInfoDialog.
    if (showScoringInfoDialog.value) {
        AlertDialog(
            onDismissRequest = { showScoringInfoDialog.value = false },
            title = { Text("How scoring works") },
            text = { Text("Each question shows the points a correct prediction earns. Your score is what your predictions earn, and the leaderboard ranks entries by score.") },
            confirmButton = { TextButton(onClick = { showScoringInfoDialog.value = false }) { Text("Got it") } },
        )
    }
    // Placed outside the scaffold so that it can overlay the whole screen; it returns at once
    // while its flag is false.
    PredictionSheet(contestViewModel, showPredictionSheet, viewedUserHandle.value, contestState.value.contestQuestions)
}

/** The contest's facts before the match, its prizes by rank, the rules and an invite. */
@Composable
fun contestInfoSection(
    contest: Contest,
    currentPrize: BigDecimal,
    maxPrize: BigDecimal,
    totalSlots: Int,
    participants: Int,
    isMatchStarted: Boolean,
    isContestFull: Boolean,
    contestState: State<ContestState>,
    navController: NavHostController,
    contestId: Int,
    context: Context,
    userCode: String?,
) {
    // A local flag, so the rules dialog's open state belongs to this section alone.
    val showRulesDialog = remember { mutableStateOf(false) }
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ContestInfoCard(contest)
        // maxPrize is the pool at full slots and currentPrize the pool at the current count; the
        // caller computes both.
        Text("Prize pool grows to ₹${maxPrize.formatToCurrency()} when all $totalSlots spots fill; ₹${currentPrize.formatToCurrency()} with $participants joined.")
        if (isContestFull) Text("Contest is full", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
        Text("Prizes", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        PrizeTable(contest)
        // FeaturedContestCardBody(contest) returns a composable lambda, which is invoked right
        // away.
        FeaturedContestCardBody(contest)()
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = OpenRulesDialogAction(showRulesDialog)) { Text("Rules") }
            // Shown only for a non-blank code. The detail screen passes "" when there is no user,
            // which hides the button.
            if (!userCode.isNullOrBlank()) OutlinedButton(onClick = { context.shareReferralLinkOneLink(userCode) }) { Text("Invite friends") }
            // My entries appears only after the user has at least one entry in this contest.
            if (contestState.value.currentContestEntriesCount > 0) {
                OutlinedButton(onClick = { navController.navigate("my_contest_entries/$contestId") }) { ViewMyEntriesButtonContent() }
            }
        }
    }
    // The rules text says whether the match has started and gives this contest's maxEntries.
    if (showRulesDialog.value) {
        AlertDialog(
            onDismissRequest = { showRulesDialog.value = false },
            title = { Text("Rules") },
            text = {
                Text(
                    "Answer the questions and join before the match starts" + (if (isMatchStarted) " (it has started)." else ".") +
                        " You can edit an entry until then. Up to ${contest.maxEntries} entries per user. Prizes go by final rank.",
                )
            },
            confirmButton = { TextButton(onClick = { showRulesDialog.value = false }) { Text("Got it") } },
        )
    }
}

@Composable
private fun PrizeTable(contest: Contest) {
    // Each key of the flexible map is a rank label. The number before any "-" is the rank passed
    // to getPrizeForRank. "4-10" looks up rank 4 and "1" looks up rank 1, so a range shows the
    // prize of its first rank. A label with no leading number passes null, and a null prize shows
    // as zero.
    contest.prizeStructure.flexible.keys.forEach { key ->
        val prize = contest.getPrizeForRank(key.substringBefore("-").trim().toIntOrNull()) ?: BigDecimal.ZERO
        Row(Modifier.fillMaxWidth()) {
            Text("Rank $key", Modifier.weight(1f))
            Text("₹${prize.formatToCurrency()}", fontWeight = FontWeight.SemiBold)
        }
    }
}

/** The contest's questions, each with its answer field. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WinningsAndQuestionsTab(
    contestState: ContestState,
    predictions: Map<Int, String>,
    onPredictionChange: (Int, String) -> Unit,
    onInfoClick: () -> Unit,
) {
    // Gives the focus handlers a scope for their bring-into-view requests.
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Your predictions", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // Counts the entries in the map, against the number of questions.
            Text("${predictions.size}/${contestState.contestQuestions.size} answered")
            IconButton(onClick = onInfoClick) { Icon(Icons.Default.Info, contentDescription = "Scoring") }
        }
        // The index is used only to number the questions, Q1, Q2 and so on.
        contestState.contestQuestions.forEachIndexed { index, question ->
            val requester = remember { BringIntoViewRequester() }
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Q${index + 1}. ${question.question}", fontWeight = FontWeight.SemiBold)
                    Text("${question.points} pts", style = MaterialTheme.typography.bodySmall)
                    // An unanswered question shows an empty field and no selected option.
                    val answer = predictions[question.id] ?: ""
                    when (question.questionType) {
                        // A numeric answer scrolls its field into view on focus, through
                        // FocusBringIntoView with this card's requester.
                        QuestionType.NUMERIC_INPUT -> NumericInputField(answer, { onPredictionChange(question.id, it) }, requester, FocusBringIntoView(scope, requester))
                        // Null options show no choices at all.
                        QuestionType.SINGLE_CHOICE -> SelectionOptions(question.options ?: emptyList(), answer) { onPredictionChange(question.id, it) }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NumericInputField(
    value: String,
    onValueChange: (String) -> Unit,
    bringIntoViewRequester: BringIntoViewRequester,
    onFocusChanged: (FocusState) -> Unit,
) {
    // KeyboardType.Number only picks the keyboard; this field does not filter the text, and every
    // change goes to onValueChange.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text("Your answer") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth().bringIntoViewRequester(bringIntoViewRequester).onFocusChanged(onFocusChanged),
    )
}

@Composable
fun SelectionOptions(options: List<String>, selectedValue: String, onChange: (String) -> Unit) {
    Column {
        // An option counts as selected when its text equals the stored answer, so the answer is
        // kept as the option's text.
        options.forEach { option ->
            Row(
                Modifier.fillMaxWidth().selectable(selected = option == selectedValue, onClick = SelectionOptionClick(onChange, option)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = option == selectedValue, onClick = SelectionOptionClick(onChange, option))
                Text(option)
            }
        }
    }
}

/** A question with the entry's answer; in edit mode its form opens to change it. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun QuestionWithAnswer(question: ContestQuestion, prediction: String, isEditMode: Boolean, onPredictionChanged: (String) -> Unit) {
    // Each card's form starts closed and opens independently of the others.
    val showEditForm = remember { mutableStateOf(false) }
    val requester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(question.question, fontWeight = FontWeight.SemiBold)
                    // An empty prediction reads "Not Answered".
                    Text("Your answer: ${prediction.ifEmpty { "Not Answered" }}", style = MaterialTheme.typography.bodyMedium)
                    // The correct answer line appears only once actualAnswer is set.
                    question.actualAnswer?.let { Text("Answer: $it", style = MaterialTheme.typography.bodySmall) }
                }
                // The toggle exists only in edit mode.
                if (isEditMode) IconButton(onClick = QuestionToggleAction(showEditForm)) { QuestionToggleIcon(showEditForm) }
            }
            // Both conditions must hold, so leaving edit mode hides an open form even though its
            // own flag stays true.
            AnimatedVisibility(visible = isEditMode && showEditForm.value) {
                QuestionWithAnswerAnimatedContent(question, prediction, onPredictionChanged, requester, scope, showEditForm)(this)
            }
        }
    }
}

@Composable
fun PredictionDisplayItem(number: Int, question: String, answer: String, points: Int, score: Int?) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(Modifier.weight(1f)) {
            Text("$number. $question", fontWeight = FontWeight.SemiBold)
            Text(answer, style = MaterialTheme.typography.bodyMedium)
        }
        // With a score it shows score out of points, such as "5/10 pts"; without one it shows only
        // the points.
        Text(score?.let { "$it/$points pts" } ?: "$points pts")
    }
}

/** A participant's predictions for one entry, loaded by ContestViewModel.loadPredictionsForEntry. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PredictionSheet(
    contestViewModel: ContestViewModel,
    showPredictionSheet: MutableState<Boolean>,
    userHandle: String?,
    questions: List<ContestQuestion>,
) {
    // Returning early means the sheet and its two flow collections exist only while it is shown.
    if (!showPredictionSheet.value) return
    val viewed by contestViewModel.viewedEntryDetails.collectAsState()
    val loading by contestViewModel.isLoadingEntryDetails.collectAsState()
    // Dismissing goes through PredictionSheetDismissed, which gets both the view model and the
    // flag.
    ModalBottomSheet(onDismissRequest = PredictionSheetDismissed(contestViewModel, showPredictionSheet)) {
        Text("${userHandle ?: "Entry"}'s predictions", Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        if (loading) {
            CircularProgressIndicator(Modifier.padding(16.dp))
        } else {
            // Turns each loaded prediction into a UserPredication; nothing loaded yet gives an
            // empty list.
            val predictions = viewed?.predictions?.map { UserPredication(it.questionId, it.answer, it.score) } ?: emptyList()
            // Capped at 480dp, so a long list scrolls inside the sheet.
            LazyColumn(Modifier.heightIn(max = 480.dp), content = PredictionListBuilder(questions, predictions))
        }
    }
}

/**
 * The live score when there is one, then two tabs: the leaderboard (the user's entries first) and
 * the prizes. Before the match starts the user's own entry opens for editing, and others'
 * predictions stay hidden.
 */
@Composable
fun LeaderboardAndPrizeTabs(
    currentContest: Contest,
    leaderBoardState: LeaderBoardState,
    liveScoreData: Hit11Scorecard?,
    currentUserId: Int?,
    onViewPredictions: (Int, String) -> Unit,
    onShowToast: (String) -> Unit = {},
    onEditEntry: (Int) -> Unit,
    onProfileClick: (String) -> Unit = {},
    isJoined: Boolean = true,
    isMatchStarted: Boolean = currentContest.isMatchStarted() || currentContest.isMatchCompleted(),
) {
    val selectedTabIndex = remember { SelectedFillIndexInitializer() }
    // An entry is the user's own if the backend flags it or if its userId matches. Own entries
    // open for editing before the start and show their predictions after it. Other entries show
    // predictions only after the start and give a toast before it.
    val onEntryClick: (LeaderboardEntry) -> Unit = { entry ->
        val own = entry.currentUser || entry.userId == currentUserId
        when {
            own && !isMatchStarted -> onEditEntry(entry.entryId)
            own || isMatchStarted -> onViewPredictions(entry.entryId, entry.userHandle)
            else -> onShowToast("Predictions can be seen once the match starts")
        }
    }
    Column {
        // The score card appears only when live data exists.
        liveScoreData?.let { MatchScoreCard(it) }
        TabRow(selectedTabIndex = selectedTabIndex.intValue) {
            listOf("Leaderboard", "Prizes").forEachIndexed { index, title ->
                Tab(
                    selected = selectedTabIndex.intValue == index,
                    onClick = LeaderboardAndPrizeTabsSelectTab(index, selectedTabIndex),
                    text = { LeaderboardTabTitle(title, index, selectedTabIndex) },
                )
            }
        }
        if (selectedTabIndex.intValue == 0) {
            Text("${leaderBoardState.totalParticipants} participants", Modifier.padding(12.dp))
            // The spinner shows only while nothing is listed yet, so a reload keeps the current
            // entries on screen.
            if (leaderBoardState.isLoading && leaderBoardState.topEntries.isEmpty()) CircularProgressIndicator(Modifier.padding(16.dp))
            leaderBoardState.error?.let { Text(it, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error) }
            // The user's own block shows only when the user has joined and has entries, above the
            // top list.
            if (isJoined && leaderBoardState.yourEntries.isNotEmpty()) {
                Text("Your entries", Modifier.padding(horizontal = 12.dp), fontWeight = FontWeight.Bold)
                leaderBoardState.yourEntries.forEach {
                    // Own entries get a fixed highlight colour and no rank animation.
                    it.EntryCardRow(it.rank, isAnimated = false, onEntryClick = onEntryClick, containerColor = Color(0xFFDADFC7))
                }
                HorizontalDivider()
            }
            leaderBoardState.topEntries.forEach {
                // Positional arguments: it animates when isRankUp is nonzero, with animation on,
                // and uses the surface colour.
                it.EntryCardRow(it.rank, it.isRankUp != 0, true, Modifier, onEntryClick, MaterialTheme.colorScheme.surface)
            }
        } else {
            // The Prizes tab reuses the same rank-label table as the detail screen.
            Column(Modifier.padding(12.dp)) { PrizeTable(currentContest) }
        }
    }
}

/** The user's entries in a contest: their ranks and winnings, refresh, leaderboard, another entry. */
@Composable
fun ContestEntriesScreen(
    contestId: Int,
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
    contestViewModel: ContestViewModel,
) {
    val context = LocalContext.current
    val contestState by contestViewModel.state.collectAsState()
    val userState = userViewModel.state.collectAsState()
    // Loads the contest and the user again each time the contest id changes.
    LaunchedEffect(contestId) {
        contestViewModel.getContestDetails(contestId)
        userViewModel.fetchUser()
    }
    // The entries wait for the user id, as on the other screens.
    LaunchedEffect(contestId, userState.value.user?.id) {
        userState.value.user?.let { contestViewModel.getUserEntriesForContest(it.id, contestId) }
    }
    Hit11Scaffold(title = "My Entries", user = userState.value.user, navController = navController, webSocketManager = webSocketManager) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            val contest = contestState.selectedContest
            // With no contest, the message depends on whether loading is still under way.
            if (contest == null) {
                EmptyStateMessage(title = if (contestState.isLoading) "Loading contest..." else "Contest not found")
            } else {
                // Positional: started, completed, the contest, its entries, then the edit,
                // refresh, leaderboard and detail actions, in that order.
                EntriesContent(
                    contest.isMatchStarted(), contest.isMatchCompleted(), contest, contestState.currentContestEntries,
                    EditContestEntryNavAction(navController, contestId),
                    RefreshContestAction(context, contestViewModel, contestId, userState),
                    ContestLeaderboardNavAction(navController, contestId),
                    ContestDetailNavAction(navController, contestId),
                )
            }
        }
    }
}

/** One entry's predictions; before the match they can be edited and saved. */
@Composable
fun ContestEntryEditScreen(
    contestId: Int,
    entryId: Int,
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
    contestViewModel: ContestViewModel,
) {
    val contestState by contestViewModel.state.collectAsState()
    val userState by userViewModel.state.collectAsState()
    val viewed by contestViewModel.viewedEntryDetails.collectAsState()
    val predictions = remember { mutableStateMapOf<Int, String>() }
    // The last saved answers, kept to tell whether the current edits differ from them.
    var saved by remember { mutableStateOf<Map<Int, String>>(emptyMap()) }
    val isEditMode = remember { mutableStateOf(false) }
    val showConfirmDialog = remember { mutableStateOf(false) }
    var showSuccess by remember { mutableStateOf(false) }
    // The contest gives the questions, and loadPredictionsForEntry fills viewedEntryDetails with
    // this entry's answers.
    LaunchedEffect(contestId, entryId) {
        contestViewModel.getContestDetails(contestId)
        contestViewModel.loadPredictionsForEntry(entryId)
    }
    // viewedEntryDetails may still hold another entry, so only a match on entryId seeds both the
    // saved copy and the editable map.
    LaunchedEffect(viewed) {
        viewed?.takeIf { it.entry.id == entryId }?.let { entry ->
            saved = entry.predictions.associate { it.questionId to it.answer }
            predictions.clear()
            predictions.putAll(saved)
        }
    }
    // After a save, the saved copy becomes the current answers, so the next compare sees no
    // change.
    LaunchedEffect(contestState.isSubmissionSuccessful) {
        if (contestState.isSubmissionSuccessful) {
            contestViewModel.resetSubmissionState()
            saved = predictions.toMap()
            showSuccess = true
        }
    }
    // Clearing on exit stops another screen from showing this entry's stale predictions.
    DisposableEffect(Unit) { onDispose { contestViewModel.clearViewedEntry() } }
    val contest = contestState.selectedContest
    // Editing is allowed only before the match starts and while it is not completed.
    val canEdit = contest != null && !contest.isMatchStarted() && !contest.isMatchCompleted()
    val questions = contestState.contestQuestions
    Hit11Scaffold(title = "Entry #$entryId", user = userState.user, navController = navController, webSocketManager = webSocketManager) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The Edit button hides once edit mode is on; there is no explicit exit besides the
            // success dialog.
            if (canEdit && !isEditMode.value) {
                Button(onClick = EditModeOnClick(isEditMode), modifier = Modifier.fillMaxWidth().padding(12.dp)) { Text("Edit") }
            }
            LazyColumn(Modifier.weight(1f)) {
                // Keying by question id ties each card's remembered state, such as its open form,
                // to its question and not to its position.
                items(questions.size, key = { questions[it].id }) {
                    QuestionItemContent(questions, predictions, isEditMode.value, PredictionAnswerSetter(predictions))(this, it)
                }
            }
            AnimatedVisibility(visible = isEditMode.value) {
                ConfirmDialogSurface(showConfirmDialog) { Text("Save Predictions") }
            }
        }
    }
    // The dialog gets a copy of the answers and whether they differ from the saved ones. One
    // changed answer makes the flag true; no edits make it false.
    if (showConfirmDialog.value) {
        Dialog(onDismissRequest = { showConfirmDialog.value = false }) {
            Surface(shape = MaterialTheme.shapes.large) {
                ConfirmSaveDialogContent(
                    predictions.toMap(), predictions.toMap() != saved, questions.size,
                    { showConfirmDialog.value = false }, contestViewModel, entryId,
                )()
            }
        }
    }
    // Closing the success dialog also leaves edit mode.
    if (showSuccess) {
        val close = { showSuccess = false; isEditMode.value = false }
        Dialog(onDismissRequest = close) { Surface(shape = MaterialTheme.shapes.large) { SaveSuccessDialogContent(close)() } }
    }
}

/** A contest's leaderboard, polled while its match is live, with the live score. */
@Composable
fun ContestLeaderboardScreen(
    contestId: Int,
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
    contestViewModel: ContestViewModel,
    matchViewModel: MatchViewModel,
) {
    val context = LocalContext.current
    val contestState = contestViewModel.state.collectAsState()
    val leaderBoardState = contestViewModel.leaderboardState.collectAsState()
    val isLoadingEntryDetails = contestViewModel.isLoadingEntryDetails.collectAsState()
    val userState by userViewModel.state.collectAsState()
    val liveScoreData = remember { matchViewModel.state.map { it.liveScoreData } }.collectAsState(null)
    // Starts as "" here, where the detail screen starts with null.
    val viewedUserHandle = remember { mutableStateOf("") }
    val showPredictionSheet = remember { PredictionSheetStateFactory() }
    val showJoinButton = remember { mutableStateOf(false) }
    val contest = contestState.value.selectedContest
    LaunchedEffect(contestId) {
        contestViewModel.getContestDetails(contestId)
        userViewModel.fetchUser()
    }
    LaunchedEffect(contestId, userState.user?.id) { userState.user?.let { contestViewModel.getUserEntriesForContest(it.id, contestId) } }
    // Keyed only on the contest id, so the match loads only if it had already started when the
    // contest loaded. The leaderboard loads either way.
    LaunchedEffect(contest?.id) {
        if (contest != null) {
            if (contest.isMatchStarted()) matchViewModel.loadMatch(contest.matchId)
            LeaderboardLoader(contestState, contestViewModel, contestId)()
        }
    }
    DisposableEffect(Unit) { LeaderboardDisposableEffect(contestViewModel, matchViewModel, contestState) }
    // Reassigned on every recomposition, so it follows the contest's current phase.
    showJoinButton.value = contest != null && !contest.isMatchStarted() && !contest.isMatchCompleted()
    // The same rule as the detail screen's: a free slot and fewer than maxEntries own entries.
    val isEntriesLeft = contest != null && contest.participants < contest.totalSlots &&
        contestState.value.currentContestEntriesCount < contest.maxEntries
    Hit11Scaffold(title = contest?.name ?: "Leaderboard", user = userState.user, navController = navController, webSocketManager = webSocketManager) { padding ->
        PullToRefreshBox(
            isRefreshing = false,
            onRefresh = LeaderboardLoader(contestState, contestViewModel, contestId),
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            // The factory returns a lambda, invoked with the box's scope.
            LeaderboardPullToRefreshContent(
                rememberLazyListState(), isEntriesLeft, contestState, userState.user?.id, leaderBoardState, liveScoreData,
                contestViewModel, viewedUserHandle, showPredictionSheet, context, navController, contestId, showJoinButton,
                isLoadingEntryDetails,
            )(this)
        }
    }
    // Outside the scaffold, as on the detail screen, so the sheet can cover the whole screen.
    PredictionSheet(contestViewModel, showPredictionSheet, viewedUserHandle.value, contestState.value.contestQuestions)
}

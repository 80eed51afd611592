/*
 * Builds the lazy list for the contest detail screen, choosing its items from fixed constructor
 * values and Compose state. The info item is added only before the match starts. The second item
 * reads showQuestions inside its lambda, so toggling that flag swaps between the question form and
 * the leaderboard without rebuilding the list. Callbacks handed to the child composables either
 * write back into shared state (the predictions map, the dialog and sheet flags, the viewed
 * handle) or call the view model and the navigation controller. The screen that owns those states
 * then reacts to the changes.
 */
package com.privovio.warhammer.ui.hitscore

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.hitscore.LeaderBoardState
import java.math.BigDecimal

/**
 * Content for the Lazy Column
 * - Contest Info Section
 * - Leaderboard / Questions Section
 */
internal class ContestDetailLazyContent(
    private val isMatchStarted: Boolean,
    private val contest: Contest,
    private val currentPrize: BigDecimal,
    private val maxPrize: BigDecimal,
    private val totalSlots: Int,
    private val participants: Int,
    private val isContestFull: Boolean,
    private val contestState: State<ContestState>,
    private val navController: NavHostController,
    private val contestId: Int,
    private val context: Context,
    private val userCode: String?,
    private val predictions: SnapshotStateMap<Int, String>,
    private val currentUserId: Int?,
    private val showQuestions: MutableState<Boolean>,
    private val showScoringInfoDialog: MutableState<Boolean>,
    private val leaderBoardState: State<LeaderBoardState>,
    private val liveScoreData: State<Hit11Scorecard?>,
    private val contestViewModel: ContestViewModel,
    private val viewedUserHandle: MutableState<String?>,
    private val showPredictionSheet: MutableState<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Contest Info Section
        // Condition — Hide it if match has started
        if (!isMatchStarted) {
            // isMatchStarted is a constructor value, so the set of items changes only when a new
            // instance is built.
            scope.item {
                // The isMatchStarted value passed here is always false, because this call sits
                // inside the not-started branch.
                contestInfoSection(
                    contest = contest,
                    currentPrize = currentPrize,
                    maxPrize = maxPrize,
                    totalSlots = totalSlots,
                    participants = participants,
                    isMatchStarted = isMatchStarted,
                    isContestFull = isContestFull,
                    contestState = contestState,
                    navController = navController,
                    contestId = contestId,
                    context = context,
                    userCode = userCode
                )
            }
        }

        // Questions or Leaderboard
        scope.item {
            // Writing to the predictions map replaces any earlier answer for the same question id.
            if (showQuestions.value) {
                WinningsAndQuestionsTab(
                    contestState = contestState.value,
                    predictions = predictions,
                    onPredictionChange = { qId, answer ->
                        predictions[qId] = answer
                    },
                    onInfoClick = { showScoringInfoDialog.value = true }
                )
            } else {

                // Any non-zero entry count means joined; for example, 2 entries gives true and 0
                // gives false.
                val isJoined = contestState.value.currentContestEntriesCount != 0

                // In onViewPredictions, polling is stopped and the handle is set before the
                // entry's predictions load and the sheet flag flips, so the sheet opens over a
                // paused leaderboard. If no activity is found, a profile click does nothing.
                // Editing navigates with the contest and team ids in the route.
                LeaderboardAndPrizeTabs(
                    currentContest = contest,
                    leaderBoardState = leaderBoardState.value,
                    liveScoreData = liveScoreData.value,
                    currentUserId = currentUserId,
                    onViewPredictions = { entryId, userHandle ->
                        // STOP EVERYTHING IMMEDIATELY before prediction sheet opens
                        contestViewModel.stopLeaderboardPolling()
                        viewedUserHandle.value = userHandle
                        contestViewModel.loadPredictionsForEntry(entryId)
                        showPredictionSheet.value = true
                    },
                    onProfileClick = { handle ->
                        context.findActivity()?.let { act ->
                            UrlUtils.openYouTube(act, handle)
                        }
                    },
                    isJoined = isJoined,
                    isMatchStarted = isMatchStarted,
                    onEditEntry = { teamId ->
                        navController.navigate("edit_contest_entry/$contestId/$teamId")
                    },
                )
            }
        }
    }
}

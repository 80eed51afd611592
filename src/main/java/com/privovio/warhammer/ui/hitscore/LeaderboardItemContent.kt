/*
 * Supplies two lazy-list item renderers for the contest leaderboard. The first reads contest,
 * leaderboard, live score and user state during composition and passes them to the tab view. It
 * turns that view's callbacks into state changes, a view-model load, a toast or navigation to the
 * entry editor. Without a selected contest, it shows a fixed-height placeholder instead. The
 * second draws one leaderboard entry card, chosen by index, with animated placement.
 */
package com.privovio.warhammer.ui.hitscore

import android.content.Context
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry
import com.privovio.warhammer.util.toastMessage
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.hitscore.LeaderBoardState

internal class LeaderboardItemContent(
    private val contestState: State<ContestState>,
    private val currentUserId: Int?,
    private val leaderBoardState: State<LeaderBoardState>,
    private val liveScoreData: State<Hit11Scorecard?>,
    private val contestViewModel: ContestViewModel,
    private val viewedUserHandle: MutableState<String>,
    private val showPredictionSheet: MutableState<Boolean>,
    private val context: Context,
    private val navController: NavHostController,
    private val contestId: Int,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Reading the State values here, inside composition, means this item recomposes when the
        // selected contest, leaderboard or live scores change.
        contestState.value.selectedContest?.let { contest ->
            LeaderboardAndPrizeTabs(
                currentContest = contest,
                leaderBoardState = leaderBoardState.value,
                liveScoreData = liveScoreData.value,
                currentUserId = currentUserId,
                onViewPredictions = { entryId, userHandle ->
                    viewedUserHandle.value = userHandle
                    showPredictionSheet.value = true
                    contestViewModel.loadPredictionsForEntry(entryId)
                },
                onShowToast = { message ->
                    toastMessage(context, message)
                },
                onEditEntry = { entryId ->
                    navController.navigate("edit_contest_entry/$contestId/$entryId")
                },
            )
        } ?: Box(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            // The spinner shows only while the state reports loading; otherwise the text
            // placeholder stays until a contest is selected.
            if (contestState.value.isLoading) {
                CircularProgressIndicator()
            } else {
                Text("Loading contest details...")
            }
        }
    }
}

class LeaderBoardItemContent(
    private val items: List<LeaderboardEntry>,
    private val highlightColor: Color,
    private val onEntryClick: (LeaderboardEntry) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val entry = items[index]
        // Only placement is animated, over 1000 ms. The fade-in and fade-out specs are null, so
        // rows move rather than fade as ranks change.
        entry.EntryCardRow(
            entry.rank,
            true,
            true,
            with(scope) { Modifier.animateItem(fadeInSpec = null, placementSpec = tween(1000), fadeOutSpec = null) },
            LeaderBoardEntryClick(onEntryClick, entry),
            highlightColor
        )
    }
}

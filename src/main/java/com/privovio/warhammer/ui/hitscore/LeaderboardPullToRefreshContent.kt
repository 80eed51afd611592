/*
 * Builds the scrollable leaderboard shown inside a pull-to-refresh box, stacking three layers in
 * one full-size Box: the list, a dimmed loading overlay, and a bottom join button. All inputs
 * arrive through the constructor, and the Compose states among them are read with .value during
 * composition, so a change to them recomposes this content. The join button and the list's
 * trailing spacer both depend on showJoinButton, which keeps the list's bottom clearance in step
 * with the button.
 */
package com.privovio.warhammer.ui.hitscore

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.hitscore.LeaderBoardState

/**
 * Content of the PullToRefreshBox in ContestLeaderboardScreen: the leaderboard
 * list, a blocking loading overlay while entry details load, and the join button.
 */
internal class LeaderboardPullToRefreshContent(
    private val lazyListState      : LazyListState,
    private val isEntriesLeft      : Boolean,
    private val contestState       : State<ContestState>,
    private val currentUserId      : Int?,
    private val leaderBoardState   : State<LeaderBoardState>,
    private val liveScoreData      : State<Hit11Scorecard?>,
    private val contestViewModel   : ContestViewModel,
    private val viewedUserHandle   : MutableState<String>,
    private val showPredictionSheet: MutableState<Boolean>,
    private val context            : Context,
    private val navController      : NavHostController,
    private val contestId          : Int,
    private val showJoinButton     : MutableState<Boolean>,
    private val isLoadingEntryDetails : State<Boolean>
) {

    /**
     * Called with the caller's BoxScope; LeaderboardItemContent is built and invoked the same way,
     * with its item scope.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        with(boxScope) {
            // Children of a Box draw in order, so the overlay covers the list and the join button
            // is drawn above the overlay.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().align(Alignment.TopCenter),
                    state = lazyListState
                ) {
                    // The fixed key lets Compose keep this single item's identity and its
                    // remembered state across recompositions and list updates.
                    item(key = "leaderboardContent") {
                        LeaderboardItemContent(
                            contestState       = contestState,
                            currentUserId      = currentUserId,
                            leaderBoardState   = leaderBoardState,
                            liveScoreData      = liveScoreData,
                            contestViewModel   = contestViewModel,
                            viewedUserHandle   = viewedUserHandle,
                            showPredictionSheet = showPredictionSheet,
                            context            = context,
                            navController      = navController,
                            contestId          = contestId
                        )(this)
                    }

                    // The 80dp spacer adds room at the end of the list so its last rows can scroll
                    // clear of the bottom-aligned join button; it exists only while that button
                    // does.
                    if (showJoinButton.value) {
                        item { Spacer(modifier = Modifier.height(80.dp)) }
                    }
                }

                // Reading isLoadingEntryDetails.value here subscribes this composition, so the
                // overlay appears and disappears as the flag changes.
                if (isLoadingEntryDetails.value) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.1f))
                            // Swallows touches so the list below can't be used while loading
                            .clickable(
                                enabled = false,
                                onClick = {}
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }


                if (showJoinButton.value) {
                    // selectedContest may be null, in which case entryFee is passed as null to
                    // JoinButton.
                    val contestsState = contestState.value
                    val contest = contestsState.selectedContest
                    // isClickable comes from isEntriesLeft, fixed when this object is constructed
                    // rather than read from state; the click opens the detail route built from
                    // contestId, for example contestId 42 gives "contest_detail/42".
                    JoinButton(
                        isClickable   = isEntriesLeft,
                        entryFee      = contest?.entryFee,
                        modifier      = Modifier.align(Alignment.BottomCenter),
                        onClick       = {
                            navController.navigate("contest_detail/$contestId")
                        }
                    )
                }
            }
        }
    }
}

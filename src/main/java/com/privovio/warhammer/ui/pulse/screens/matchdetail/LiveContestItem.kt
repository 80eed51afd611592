/*
 * Renders one live contest row in a lazy list. It picks the contest by index, looks up the user's
 * matching entry record by contest id, builds a LiveContestUIModel from both, and places the card
 * with a gap below. The leaderboard callback reports the contest to onViewLeaderboard, while the
 * badge callback navigates and picks the review route when the user has an entry record.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.ui.hitscore.LiveContestCard
import com.privovio.warhammer.ui.hitscore.LiveContestUIModel

/**
 * Lazy-list row for a live contest, joined with the user's entry for it if any.
 */
internal class LiveContestItem(
    private val items: List<Contest>,
    private val userEntries: List<EntryWithContest>,
    private val onViewLeaderboard: (Contest) -> Unit,
    private val navController: NavHostController,
) {
    /**
     * The scope is not read; index must be within items, or the lookup throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val contest = items[index]
        // Only the first entry matching this contest's id is used.
        val entryWithContest = userEntries.find { it.contest.id == contest.id }
        // Null both when there is no entry record and when the record holds no inner entry.
        val entry = entryWithContest?.entry
        // No entry gives an empty prediction list instead of null.
        val predictions = entryWithContest?.predictions ?: emptyList()
        // hasEntered follows the record, not the inner entry, so a record with a null entry still
        // counts as entered.
        LiveContestCard(
            liveContest = LiveContestUIModel(
                entry = entry,
                contest = contest,
                predictions = predictions,
                hasEntered = entryWithContest != null,
            ),
            onViewLeaderboard = { onViewLeaderboard(contest) },
            onReviewBadge = {
                if (entryWithContest != null) {
                    // An entry record without an inner entry sends an empty entryId.
                    navController.navigate(
                        Screen.BattleBadgeReview.go(contestId = contest.id, entryId = entryWithContest.entry?.id ?: "")
                    )
                } else {
                    // Without an entry, the badge screen opens for the contest alone.
                    navController.navigate(Screen.BattleBadge.go(contestId = contest.id))
                }
            },
        )
        // 8dp gap under each card.
        Spacer(Modifier.height(8.dp))
    }
}

/*
 * Builds the card for one index of the featured contest list from values captured at construction,
 * so callers create a fresh instance per composition to pass current state. The click callback
 * receives the contest itself. The leaderboard action navigates to a route built from the contest
 * id, so id 42 gives contest_leaderboard/42.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.ui.hitscore.FeaturedContestCard
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.state.UserState

/**
 * Item content of the contest list: a featured contest card per contest,
 * marked as joined when the user already has an entry in it.
 */
class FeaturedContestItem(
    val items: List<Contest>,
    val contestState: ContestState,
    val userState: UserState,
    val navController: NavHostController,
    val onSelectContest: (Contest) -> Unit,
) {
    /**
     * Called from a lazy list item with its scope and index; the index selects the contest, and
     * that one contest object feeds the card, the click and the route.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
            // Throws if index is outside items.
            val contest = this.items[index]
            // isJoined is recomputed on every recomposition by scanning all user entries. It
            // matches by contest id, not by object identity.
            FeaturedContestCard(
                isJoined = contestState.userEntries.any { it.contest.id == contest.id },
                contest = contest,
                onClick = { this.onSelectContest(contest) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                user = userState.user,
                navController = this.navController,
                onViewLeaderboard = { this.navController.navigate("contest_leaderboard/${contest.id}") },
            )
    }
}

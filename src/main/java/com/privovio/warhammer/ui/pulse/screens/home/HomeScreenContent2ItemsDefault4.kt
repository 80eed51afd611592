package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
class HomeScreenContent2ItemsDefault4(
    val items: List<Contest>,
    val contestState: ContestState,
    val userState: UserState,
    val navController: NavHostController,
    val onSelectContest: (Contest) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Scope is compared only when the caller left bits 0x6 unset: 4 marks it changed, 2
        // unchanged.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        // The same rule applies to index in bits 0x30: 32 marks it changed, 16 unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 146 is 128 + 16 + 2. It requires scope unchanged (2), index unchanged (16) and the
        // lowest bit clear before the card is skipped.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            // Throws if index is outside items.
            val contest = this.items[index]
            // Must be balanced by endReplaceGroup, and nothing in between returns early.
            composer.startReplaceGroup(1371740558)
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
                composer,
                298048,
                0
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/*
 * Renders one completed-contest group from a lazy list as a card plus an 8 dp gap; the card's
 * leaderboard click reports the group's first contest.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.ui.hitscore.CompletedContestCard

@Composable
internal fun LazyItemScope.CompletedContestItem(
    contestsWithParticipation: List<List<EntryWithContest>>,
    onViewLeaderboard: (Int) -> Unit,
    index: Int
) {
        val entryWithContest = contestsWithParticipation[index]
        // first() throws on an empty group, so each inner list needs at least one entry.
        val primaryContest = entryWithContest.first().contest
        CompletedContestCard(
            entries = entryWithContest,
            onViewLeaderboard = ViewLeaderboardClick(onViewLeaderboard, primaryContest)
        )
        // The gap follows every card, including the last one.
        Spacer(modifier = Modifier.height(8.dp))
}

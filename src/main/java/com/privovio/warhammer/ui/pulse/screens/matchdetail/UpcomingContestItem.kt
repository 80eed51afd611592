/*
 * Renders one row of a lazy list of upcoming contests. invoke looks up the contest at the given
 * index, counts the user's entries in it and draws a card: a tap on the card goes to
 * onContestClick, and the trade action navigates through navController. The constructor holds the
 * list, the entries and both handlers for the life of the item.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.ui.hitscore.UpcomingContestCard

/**
 * Lazy-list row for an upcoming contest, with a count of the user's entries in it.
 */
internal class UpcomingContestItem(
    private val items: List<Contest>,
    private val userEntries: List<EntryWithContest>,
    private val onContestClick: (Contest) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws when index is outside the list, so the lazy list's item count must
        // equal items.size.
        val contest = items[index]
        // Number of the user's entries in this contest
        val entryCount = remember(userEntries, contest.id) {
            userEntries.count { it.contest.id == contest.id }
        }
        // Trade opens the exchange detail on the overview tab, with the sport derived from the
        // contest type.
        UpcomingContestCard(
            contest = contest,
            userEntryCount = entryCount,
            onClick = { onContestClick(contest) },
            onTradeClick = {
                val sport = sportFromContestType(contest.type)
                navController.navigate(
                    Screen.ExchangeDetail.go(
                        matchId = contest.matchId,
                        matchTab = "overview",
                        sport = sport.name,
                        team = contest.teamA,
                        outcome = contest.marketName,
                        contestId = contest.id,
                    )
                )
            },
        )
        // 8dp gap under each card.
        Spacer(Modifier.height(8.dp))
    }
}

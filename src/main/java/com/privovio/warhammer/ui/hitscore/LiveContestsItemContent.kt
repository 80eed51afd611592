package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import kotlin.Unit

internal class LiveContestsItemContent(
    private val items: List<List<LiveContestUIModel>>,
    private val onContestClick: (LiveContestUIModel) -> Unit,
    private val onViewEntries: (LiveContestUIModel) -> Unit,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // Each entry is a group of contests. Only its first contest is shown, and an empty group
        // throws on first().
        val contestsByDate = items[index]
        // Keying by contest id keeps the card's state with its contest when groups move.
        key(contestsByDate.first().contest.id) {
            LiveContestCard(
                contest = contestsByDate.first(),
                onContestClick = { onContestClick(contestsByDate.first()) },
                onViewEntries = { onViewEntries(contestsByDate.first()) },
            )
        }
    }
}

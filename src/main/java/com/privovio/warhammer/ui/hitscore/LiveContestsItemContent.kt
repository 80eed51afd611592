/*
 * Renders one lazy-list entry of live contests. It takes the group at the given index from items,
 * and an index outside items throws. It then emits one LiveContestCard per contest and binds each
 * card's callbacks to that contest.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key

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
        // Each entry is a group of contests, and each contest of the group gets its card.
        val contestsByDate = items[index]
        contestsByDate.forEach { contest ->
            key(contest.contest.id) {
                LiveContestCard(
                    contest = contest,
                    onContestClick = { onContestClick(contest) },
                    onViewEntries = { onViewEntries(contest) },
                )
            }
        }
    }
}

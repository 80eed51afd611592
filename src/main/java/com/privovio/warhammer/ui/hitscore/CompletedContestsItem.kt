/*
 * Draws one lazy-list row of completed contests as a single card for a group of entries.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest

internal class CompletedContestsItem(
    private val items: List<List<EntryWithContest>>,
    private val onContestClick: (EntryWithContest) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, and each group must be non-empty, or first() throws.
        val contestEntries = items[index]
        // Keying by contest id ties the composition state to the contest rather than to the row
        // position.
        key(contestEntries.first().contest.id) {
            CompletedContestCard(
                contestEntries,
                CompletedContestFirstClick(
                    onContestClick = onContestClick,
                    contestEntries = contestEntries,
                )
            )
        }
    }
}

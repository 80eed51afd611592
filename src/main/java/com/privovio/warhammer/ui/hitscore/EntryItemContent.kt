/*
 * Draws one lazy-list row for an entry. It looks up the entry by index and marks it as best when
 * its id matches bestEntryId. It then passes the shared contest, the match flags and a per-entry
 * click action to EntryCard, and that action forwards the entry's id to onViewOrEditEntry.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest

class EntryItemContent(
    private val items: List<EntryWithContest>,
    private val bestEntryId: Int?,
    private val isMatchStarted: Boolean,
    private val isMatchCompleted: Boolean,
    private val contest: Contest,
    private val onViewOrEditEntry: (Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val entryWithContest = items[index]

        // If bestEntryId is null, no card is highlighted.
        val isBestEntry = bestEntryId != null && entryWithContest.entry.id == bestEntryId

        EntryCard(
            entry = entryWithContest.entry,
            contest = contest,
            isBestEntry = isBestEntry,
            isMatchStarted = isMatchStarted,
            isMatchCompleted = isMatchCompleted,
            onViewOrEditEntry = ViewOrEditEntryAction(
                onViewOrEditEntry = onViewOrEditEntry,
                entryWithContest = entryWithContest
            )
        )
    }
}

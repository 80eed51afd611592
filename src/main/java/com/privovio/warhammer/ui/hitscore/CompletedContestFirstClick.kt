/*
 * Turns a group of entries into a no-argument click handler that reports the group's first entry.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.EntryWithContest

internal class CompletedContestFirstClick(
    private val onContestClick: (EntryWithContest) -> Unit,
    private val contestEntries: List<EntryWithContest>,
) : () -> Unit {
    override fun invoke() {
        // first() throws on an empty list.
        onContestClick(contestEntries.first())
    }
}

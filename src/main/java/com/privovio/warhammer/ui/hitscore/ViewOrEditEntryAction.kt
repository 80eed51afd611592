/*
 * Click action that passes the wrapped entry's id to a shared callback, which ties one entry to a
 * common handler.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.EntryWithContest

internal class ViewOrEditEntryAction(
    private val onViewOrEditEntry: (Int) -> Unit,
    private val entryWithContest: EntryWithContest
) : () -> Unit {
    override fun invoke() {
        onViewOrEditEntry(entryWithContest.entry.id)
    }
}

/*
 * Supplies a do-nothing entry-click callback so previews can fill the click parameter.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.EntryWithContest

internal object CompletedEntryClickHandler : (EntryWithContest) -> Unit {
    override fun invoke(entry: EntryWithContest) {}
}

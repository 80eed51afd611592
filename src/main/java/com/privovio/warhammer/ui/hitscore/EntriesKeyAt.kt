/*
 * Maps a list index to the key that the key function gives for the entry at that index. The index
 * must lie within items.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.EntryWithContest

class EntriesKeyAt(
    private val key: (Any) -> Any,
    private val items: List<EntryWithContest>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

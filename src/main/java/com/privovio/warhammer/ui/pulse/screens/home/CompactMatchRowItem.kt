/*
 * Draws one entry of a lazy row of matches. It takes the match at the given index, gives its card
 * a weight of 1 from the captured ColumnScope, and reports that same match when the card is
 * tapped. An index outside row throws.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.warhammer.domain.model.Match

/**
 * Compact match card for each match of a row, sharing the row's width equally.
 */
internal class CompactMatchRowItem(
    val row: List<Match>,
    val columnScope: ColumnScope,
    val onSelectMatch: (Match) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
            val match = this.row[index]
            CompactMatchCard(
                with(this.columnScope) { Modifier.weight(1.0f) },
                match,
                {
                    // row is a val, so this reads the same match as the card shows.
                    this.onSelectMatch(this.row[index])
                },
            )
    }
}

package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.privovio.warhammer.domain.model.Match

/**
 * Compact match card for each match of a row, sharing the row's width equally.
 */
internal class HomeScreenMatchList3Items(
    val row: List<Match>,
    val columnScope: ColumnScope,
    val onSelectMatch: (Match) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Only index is compared, in bits 0x70. Scope never marks the item dirty.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 144 is 128 + 16. It means index unchanged and the lowest bit clear.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    316921525,
                    dirty,
                    -1,
                    "com.privovio.warhammer.ui.pulse.screens.home.MatchList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:739)"
                )
            }
            val match = this.row[index]
            CompactMatchCard(
                with(this.columnScope) { Modifier.weight(1.0f) },
                match,
                {
                    // row is a val, so this reads the same match as the card shows.
                    this.onSelectMatch(this.row[index])
                },
                composer,
                64
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

class LeaderBoardItemContent(
    private val items: List<LeaderboardEntry>,
    private val highlightColor: Color,
    private val onEntryClick: (LeaderboardEntry) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        // Both boolean flags are true for every row here. Reordered rows glide to their new place
        // over 1,000 ms, and appear and disappear fades are off.
        entry.EntryCardRow(
            entry.rank,
            true,
            true,
            with(scope) { Modifier.animateItem(fadeInSpec = null, placementSpec = tween(1000), fadeOutSpec = null) },
            LeaderBoardEntryClick(onEntryClick, entry),
            highlightColor
        )
    }
}

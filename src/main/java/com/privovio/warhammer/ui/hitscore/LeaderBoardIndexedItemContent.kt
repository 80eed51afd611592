/*
 * Draws the leaderboard row at a lazy-list index with EntryCardRow and binds its click to that
 * entry. Rows animate only their position, over one second, and never fade in or out.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry

class LeaderBoardIndexedItemContent(
    private val items: List<LeaderboardEntry>,
    private val isCurrentUser: Boolean,
    private val onEntryClick: (LeaderboardEntry) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws for an index outside items, so the list's item count must match items.size.
        val entry = items[index]
        // isCurrentUser is set per instance, so every row it draws gets the same highlight or
        // surface color.
        entry.EntryCardRow(
            entry.rank,
            isAnimated = false,
            modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, placementSpec = tween(1000), fadeOutSpec = null) },
            onEntryClick = LeaderBoardIndexedEntryClick(onEntryClick, entry),
            containerColor = if (isCurrentUser) Color(0xFFDADFC7) else {
                MaterialTheme.colorScheme.surface
            }
        )
    }
}

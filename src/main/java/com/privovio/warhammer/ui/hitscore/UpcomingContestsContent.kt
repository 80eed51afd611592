/*
 * Renders upcoming contests as a lazily composed vertical list of cards and passes each card's
 * join and view-entries taps back with its model.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

@Composable
internal fun UpcomingContestsContent(
    contests: List<UpcomingContestUIModel>,
    onJoinClick: (UpcomingContestUIModel) -> Unit,
    onViewEntriesClick: (UpcomingContestUIModel) -> Unit
) {
    LazyColumn {
        // Only contest and userEntryCount reach the card, but each callback captures the whole
        // contestUIModel for the handler.
        items(contests) { contestUIModel ->
            UpcomingContestCard(
                contest            = contestUIModel.contest,
                userEntryCount     = contestUIModel.userEntryCount,
                onJoinClick        = { onJoinClick(contestUIModel) },
                onViewEntriesClick = { onViewEntriesClick(contestUIModel) }
            )
        }
    }
}

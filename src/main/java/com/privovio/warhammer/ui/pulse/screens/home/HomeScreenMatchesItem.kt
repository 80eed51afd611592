/*
 * List item for upcoming matches that picks one of four views from the match screen state and
 * forwards a tapped match to the onSelectMatch callback.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.ui.commons.EmptyStateMessage
import com.privovio.warhammer.viewmodel.state.MatchScreenState

internal class HomeScreenMatchesItem(
    private val matchState: MatchScreenState,
    private val onSelectMatch: (Match) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Branches are checked in order, so loading takes precedence over an error and an error
        // over an empty list; for example, isLoading with an error set still shows the shimmer.
        when {
            matchState.isLoading -> MatchListShimmer()
            matchState.error != null -> EmptyStateMessage(
                text = "Error loading matches: ${matchState.error}",
            )

            // Reached only when the state is not loading and error is null.
            matchState.upcomingMatches.isEmpty() -> EmptyStateMessage(text = "No upcoming matches")
            else -> MatchList(
                matches = matchState.upcomingMatches,
                onSelectMatch = onSelectMatch,
                modifier = Modifier.padding(start = 8.dp, bottom = 4.dp),
            )
        }
    }
}

/*
 * Renders the match scorecard from the screen state as a lazy-list item, followed by 16 dp of
 * spacing.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.viewmodel.state.MatchScreenState

internal class MatchScoreCardItem(
    private val matchState: MatchScreenState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // When liveScoreData is null, neither the card nor the spacer is emitted, so the item
        // leaves no gap.
        matchState.liveScoreData?.let { scorecard: Hit11Scorecard ->
            MatchScoreCard(scorecard)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

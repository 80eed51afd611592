/*
 * Builds two live-contest models from sample data and renders a card for each, with an 8 dp spacer
 * between them. The two models show the joined card with predictions and the card with no entry
 * that has not been joined. Each card gets its own pair of do-nothing handler objects for contest
 * clicks and entry viewing.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Needs at least one sample contest entry and at least two sample contests, because first() and
 * [1] throw otherwise.
 */
@Preview
@Composable
private fun LiveContestCardsPreview() {
    // First card: entry present, two predictions, joined.
    val liveContestUiModel1 = LiveContestUIModel(
        entry = SampleData.contestEntries.first(),
        contest = SampleData.contests.first(),
        predictions = listOf(
            SampleData.samplePrediction1,
            SampleData.samplePrediction2
        ),
        hasJoined = true
    )
    // Second card covers the opposite case: null entry, no predictions, not joined.
    val liveContestUiModel2 = LiveContestUIModel(
        entry = null,
        contest = SampleData.contests[1],
        predictions = emptyList(),
        hasJoined = false
    )
    LiveContestCard(
        liveContestUiModel1,
        onContestClick = FirstPreviewCardContestClick,
        onViewEntries = FirstPreviewCardViewEntries
    )
    // Sets only a height, so the spacer adds a vertical gap when the parent stacks the cards.
    Spacer(modifier = Modifier.height(8.dp))
    LiveContestCard(
        liveContestUiModel2,
        onContestClick = SecondPreviewCardContestClick,
        onViewEntries = SecondPreviewCardViewEntries
    )
}

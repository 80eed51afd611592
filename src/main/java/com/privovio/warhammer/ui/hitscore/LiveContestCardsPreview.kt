package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.warhammer.ui.pulse.SampleData

@Preview
@Composable
private fun LiveContestCardsPreview() {
    // First card: entry present, two previous predictions, device connectable.
    val liveContestUiModel1 = LiveContestUIModel(
        entry = SampleData.contestEntries.first(),
        contest = SampleData.contests.first(),
        previousPredictions = listOf(
            SampleData.samplePrediction1,
            SampleData.samplePrediction2
        ),
        hasConnectableDevice = true
    )
    // Second card covers the opposite case: null entry, no predictions, no connectable device.
    val liveContestUiModel2 = LiveContestUIModel(
        entry = null,
        contest = SampleData.contests[1],
        previousPredictions = emptyList(),
        hasConnectableDevice = false
    )
    LiveContestCard(
        liveContestUiModel1,
        onAddPredictionClick = NoOpLiveCardAction1,
        onConnectAndSendDice = NoOpLiveCardAction2
    )
    // 8dp gap keeps the two preview cards visually separate.
    Spacer(modifier = Modifier.height(8.dp))
    LiveContestCard(
        liveContestUiModel2,
        onAddPredictionClick = NoOpLiveCardAction3,
        onConnectAndSendDice = NoOpLiveCardAction4
    )
}

package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.Composable
import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Sample active-trades tab; the second trade and pulse are copies changing only side to "No" and
 * id to 2.
 */
internal object MyTradesScreenLambda6 {
    @Composable
    operator fun invoke() {
        ActiveTradesTab(
            activeTrades = listOf(SampleData.sampleTrade, SampleData.sampleTrade.copy(side = "No")),
            pulses = listOf(SampleData.samplePulse, SampleData.samplePulse.copy(id = 2)),
            hasNextPage = false,
            isLoadingMore = false,
            onLoadMore = {}
        )
    }
}

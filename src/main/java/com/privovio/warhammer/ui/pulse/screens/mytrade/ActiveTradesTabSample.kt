/*
 * Draws the active-trades tab with two trades and two pulses taken from SampleData. With no
 * further page and no loading, the empty load-more lambda is never needed.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.Composable
import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Sample active-trades tab; the second trade and pulse are copies changing only userAnswer to "No" and
 * pulseId to 2.
 */
internal object ActiveTradesTabSample {
    @Composable
    operator fun invoke() {
        ActiveTradesTab(
            trades = listOf(SampleData.sampleTrade, SampleData.sampleTrade.copy(userAnswer = "No")),
            pulses = listOf(SampleData.samplePulse, SampleData.samplePulse.copy(pulseId = 2)),
            hasMoreTrades = false,
            isLoading = false,
            onLoadMoreTrades = {}
        )
    }
}

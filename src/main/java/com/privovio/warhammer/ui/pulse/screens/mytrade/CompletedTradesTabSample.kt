/*
 * Draws the completed-trades tab from two SampleData trades. Because hasMoreTrades and isLoading
 * are both false, the empty load-more lambda only fills the parameter.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.Composable
import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Sample completed-trades tab with one won and one lost trade and no next page.
 */
internal object CompletedTradesTabSample {
    @Composable
    operator fun invoke() {
        CompletedTradesTab(
            trades = listOf(SampleData.sampleTradeWin, SampleData.sampleTradeLost),
            hasMoreTrades = false,
            isLoading = false,
            onLoadMoreTrades = {}
        )
    }
}

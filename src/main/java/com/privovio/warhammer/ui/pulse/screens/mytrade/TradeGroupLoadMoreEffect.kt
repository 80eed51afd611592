/*
 * Suspend wrapper that calls the load-more callback once per call, with no checks.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

internal class TradeGroupLoadMoreEffect(
    private val onLoadMoreTrades: () -> Unit,
) {
    suspend fun loadMore() {
        onLoadMoreTrades()
    }
}

/*
 * Requests the next trade page from emitted last-visible indexes, using paging flags captured when
 * the collector is built.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import com.privovio.warhammer.domain.model.Trade
import kotlinx.coroutines.flow.FlowCollector

internal class CompletedTradesLoadMoreCollector(
    private val trades: List<Trade>,
    private val hasMoreTrades: Boolean,
    private val isLoading: Boolean,
    private val onLoadMoreTrades: () -> Unit,
) : FlowCollector<Int?> {
    /**
     * With 20 trades, index 19 triggers a load; null, meaning nothing is visible, never does.
     */
    override suspend fun emit(value: Int?) {
        // Load the next page once the last trade becomes visible.
        if (value != null && value >= trades.size - 1 && hasMoreTrades && !isLoading) {
            onLoadMoreTrades()
        }
    }
}

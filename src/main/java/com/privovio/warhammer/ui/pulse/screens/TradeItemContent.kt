/*
 * Composable item body that draws a TradeTile for the trade at the given index of its list.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.ui.pulse.screens.mytrade.TradeTile

/**
 * Item body for a lazy list of trades.
 */
class TradeItemContent(
    private val items: List<Trade>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
            // The index must lie within items. The trade is read again on each composition of this
            // item.
            val trade: Trade = items[index]
            TradeTile(trade)
    }
}

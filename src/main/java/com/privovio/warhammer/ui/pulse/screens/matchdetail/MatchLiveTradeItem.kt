/*
 * Draws one lazy-list row by looking up the trade at the row's index in the held list and passing
 * it to TradeTile.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.ui.pulse.screens.mytrade.TradeTile

/**
 * Lazy-list row showing the trade at the given index.
 */
internal class MatchLiveTradeItem(
    private val items: List<Trade>,
) {
    /**
     * The index must be below items.size, or the list lookup throws, so the lazy list's item count
     * must come from this same list.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) { TradeTile(items[index]) }
}

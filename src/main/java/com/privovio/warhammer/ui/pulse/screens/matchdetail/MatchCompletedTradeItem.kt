/*
 * Holds a trade list and, when invoked with an item scope and an index, draws the TradeTile for
 * the trade at that index.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.ui.pulse.screens.mytrade.TradeTile

/**
 * Lazy-list row showing the trade at an index; the scope goes unused.
 */
internal class MatchCompletedTradeItem(
    private val items: List<Trade>,
) {
    /**
     * An index past the end of items throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) { TradeTile(items[index]) }
}

/*
 * Builds lazy-list item content that shows the trade at each given index as a trade tile.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.model.Trade

fun completedTradesItemContent(
    trades: List<Trade>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    TradeTile(trades[index])
}

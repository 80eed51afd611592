/*
 * Asks the trade view model to fetch completed trades, keyed by the given user's id.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.viewmodel.TradeViewModel

private fun completedTradesDeferred(
    tradeViewModel: TradeViewModel,
    user: Hit11User
) {
    tradeViewModel.fetchCompletedTrades(user.id)
}

/*
 * Reads the current user from Compose state at call time and fetches that user's completed trades;
 * with no user, nothing is fetched.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.State
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.state.UserState

internal class MyTradesFetchCompletedAction(
    private val userStateDelegate: State<UserState>,
    private val tradeViewModel: TradeViewModel,
) : Function0<Unit> {
    override fun invoke() {
        userStateDelegate.value.user?.let { tradeViewModel.fetchCompletedTrades(it.id) }
    }
}

/*
 * Cleanup result for a disposable effect: when disposed, it releases the order view model's
 * resources and then stops match polling.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.DisposableEffectResult

import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel

class OrderMatchDisposable(
    private val orderViewModel: OrderViewModel,
    private val matchViewModel: MatchViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // Order cleanup runs first, so if it throws, stopPolling is never reached.
        orderViewModel.cleanupResources()
        matchViewModel.stopPolling()
    }
}

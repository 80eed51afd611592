/*
 * Cleanup for a Compose DisposableEffect: when the effect leaves composition or its keys change,
 * dispose stops match polling and pulse polling, then clears trade state.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.runtime.DisposableEffectResult

import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel

internal class MatchScreenDisposeEffect(
    val matchViewModel: MatchViewModel,
    val pulseViewModel: PulseViewModel,
    val tradeViewModel: TradeViewModel
) : DisposableEffectResult {
    override fun dispose() {
        matchViewModel.stopPolling()
        pulseViewModel.stopPulsePolling()
        tradeViewModel.clearState()
    }
}

/*
 * DisposableEffect cleanup that only stops pulse polling, leaving match polling and trade state
 * untouched.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.runtime.DisposableEffectResult

import com.privovio.warhammer.viewmodel.PulseViewModel

private class MatchScreenPulseDispose(
    private val pulseViewModel: PulseViewModel
) : DisposableEffectResult {
    override fun dispose() {
        pulseViewModel.stopPulsePolling()
    }
}

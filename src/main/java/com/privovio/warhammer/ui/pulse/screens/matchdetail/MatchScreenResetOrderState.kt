/*
 * A no-argument callback that tells OrderViewModel to reset its order state on every call.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.viewmodel.OrderViewModel


internal class MatchScreenResetOrderState(
    private val orderViewModel: OrderViewModel
) : Function0<Unit> {
    override fun invoke() {
        orderViewModel.resetOrderState()
    }
}

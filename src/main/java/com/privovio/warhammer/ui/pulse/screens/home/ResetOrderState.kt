/*
 * Callback that asks the order view model to reset its order state each time it is called.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.viewmodel.OrderViewModel

internal class ResetOrderState(private val orderViewModel: OrderViewModel) : Function0<Unit> {
    override fun invoke() {
        orderViewModel.resetOrderState()
    }
}

/*
 * Callable that resets the order view model's order state each time it is invoked.
 */
package com.privovio.warhammer.ui.pulse.screens

import com.privovio.warhammer.viewmodel.OrderViewModel

internal class ResetOrderAction(
    private val orderViewModel: OrderViewModel
) : () -> Unit {
    override fun invoke() {
        orderViewModel.resetOrderState()
    }
}

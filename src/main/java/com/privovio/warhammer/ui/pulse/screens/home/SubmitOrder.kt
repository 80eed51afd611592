/*
 * Callback that submits an order through the order view model and then refreshes the wallet.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.UserViewModel

internal class SubmitOrder(
    private val orderViewModel: OrderViewModel,
    private val userViewModel: UserViewModel
) : Function1<OrderRequest, Unit> {
    override fun invoke(orderRequest: OrderRequest) {
        // The refresh hangs off the returned job's completion, so it runs after the submit
        // finishes, fails or is cancelled.
        orderViewModel.submitOrder(orderRequest)
            .invokeOnCompletion { userViewModel.updateWallet() }
    }
}

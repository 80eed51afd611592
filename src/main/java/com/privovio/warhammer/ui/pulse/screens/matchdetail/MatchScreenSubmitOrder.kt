/*
 * Submits an OrderRequest through OrderViewModel and refreshes the user's wallet when the submit
 * job finishes.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.UserViewModel


internal class MatchScreenSubmitOrder(
    private val orderViewModel: OrderViewModel,
    private val userViewModel: UserViewModel
) : Function1<OrderRequest, Unit> {
    override fun invoke(orderRequest: OrderRequest) {
        // The handler ignores its cause, so the wallet refreshes whether the submit succeeded,
        // failed or was cancelled.
        orderViewModel.submitOrder(orderRequest).invokeOnCompletion(
            SubmitOrderWalletUpdate(userViewModel)
        )
    }
}

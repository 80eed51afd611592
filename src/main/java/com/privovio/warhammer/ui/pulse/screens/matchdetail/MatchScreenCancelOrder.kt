/*
 * Cancels an order by id through OrderViewModel, then refreshes the user's wallet once the
 * returned job completes.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.UserViewModel


internal class MatchScreenCancelOrder(
    private val orderViewModel: OrderViewModel,
    private val userViewModel: UserViewModel
) : Function1<Long, Unit> {
    override fun invoke(orderId: Long) {
        // The completion handler ignores its cause, so the wallet refresh follows success, failure
        // or cancellation alike.
        orderViewModel.cancelOrder(orderId) .invokeOnCompletion (
            CancelOrderWalletUpdate(userViewModel)
        )
    }
}

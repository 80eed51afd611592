/*
 * Cancels an order by id, then refreshes the user's wallet when the returned cancel job completes.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.UserViewModel

internal class MyTradesCancelOrderHandler(
    private val orderViewModel: OrderViewModel,
    private val userViewModel: UserViewModel,
) : Function1<Long, Unit> {
    /**
     * The refresh runs however the job ends, failure or cancellation included.
     */
    override fun invoke(orderId: Long) {
        // Refresh the wallet once the cancel job completes.
        orderViewModel
            .cancelOrder(orderId)
            .invokeOnCompletion(MyTradesCancelWalletRefresher(userViewModel))
    }
}

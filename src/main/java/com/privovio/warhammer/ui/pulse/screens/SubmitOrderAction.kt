/*
 * Submits an order through the order view model and attaches a wallet refresh to the Job that
 * comes back. The call returns at once, and UpdateWalletOnComplete runs later when the Job
 * completes.
 */
package com.privovio.warhammer.ui.pulse.screens

import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.UserViewModel

import kotlinx.coroutines.Job

internal class SubmitOrderAction(
    private val orderViewModel: OrderViewModel,
    private val userViewModel: UserViewModel
) : (OrderRequest) -> Unit {
    override fun invoke(orderRequest: OrderRequest) {
        // The returned Job is what makes the completion hook possible. If the Job has already
        // finished, kotlinx runs the handler immediately.
        val job: Job =
            orderViewModel.submitOrder(orderRequest = orderRequest)
        // Refresh the wallet once the order job finishes, whatever its outcome
        job.invokeOnCompletion(handler = UpdateWalletOnComplete(userViewModel = userViewModel))
    }
}

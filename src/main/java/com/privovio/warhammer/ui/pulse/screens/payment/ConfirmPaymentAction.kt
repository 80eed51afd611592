/*
 * Starts a wallet recharge order for a fixed integer amount on the supplied coroutine scope. On
 * success it passes the new order's id and amount to openPaymentScreen. On failure it shows the
 * error message in a long toast.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import android.content.Context
import android.widget.Toast
import com.privovio.warhammer.viewmodel.PaymentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConfirmPaymentAction(
    private val amountInt: Int,
    private val scope: CoroutineScope,
    private val paymentViewModel: PaymentViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Runs asynchronously, so invoke returns before the order request completes.
        scope.launch {
            try {
                paymentViewModel.createOrder(
                    amount = amountInt,
                    receipt = "Payment for wallet recharge",
                ).onSuccess { orderData ->
                    openPaymentScreen(
                        orderData.id,
                        orderData.amount,
                        context
                    )
                }.onFailure {
                    Toast.makeText(
                        context,
                        "Error: ${it.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                // Catches exceptions thrown outside the returned result, such as inside
                // openPaymentScreen, and reports them with the same long toast.
                Toast.makeText(
                    context,
                    "Error: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}

/*
 * Dismiss callback that hides the payment result dialog and clears the stored result state on the
 * activity.
 */
package com.privovio.warhammer

import androidx.compose.runtime.MutableState

internal class PaymentResultDismissAction(
    private val activity: MainActivity,
    private val showPaymentResultDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showPaymentResultDialog.value = false
        activity.paymentResultState.value = null
    }
}

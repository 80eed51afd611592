/*
 * Forwards an amount and account string unchanged to the view model's submitWithdrawalRequest,
 * doing no validation or parsing itself.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import com.privovio.warhammer.viewmodel.CustomerSupportViewmodel

internal class WithdrawScreenSubmitAction(
    private val customerVm: CustomerSupportViewmodel
) : (String, String) -> Unit {
    override fun invoke(amount: String, account: String) {
        customerVm.submitWithdrawalRequest(amount, account)
    }
}

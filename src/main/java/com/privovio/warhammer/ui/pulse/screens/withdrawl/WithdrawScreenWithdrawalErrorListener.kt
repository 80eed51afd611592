/*
 * Stores each nullable String it receives in the held state, with null replacing any earlier
 * message.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState

private class WithdrawScreenWithdrawalErrorListener(
    private val withdrawalError: MutableState<String?>
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        withdrawalError.value = value
    }
}

/*
 * Writes each String it receives into the held state, making readers of that state recompose.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState

private class WithdrawScreenBalanceListener(
    private val balanceToWithdraw: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        balanceToWithdraw.value = value
    }
}

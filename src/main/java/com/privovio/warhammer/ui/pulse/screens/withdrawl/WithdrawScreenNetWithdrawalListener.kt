/*
 * Stores each Double it receives in the held state, replacing the previous value without checks.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState

private class WithdrawScreenNetWithdrawalListener(
    private val netWithdrawal: MutableState<Double>
) : (Double) -> Unit {
    override fun invoke(value: Double) {
        netWithdrawal.value = value
    }
}

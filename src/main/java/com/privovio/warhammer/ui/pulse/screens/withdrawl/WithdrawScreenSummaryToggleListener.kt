/*
 * Stores each Boolean it receives in the held state, so true and false both pass through.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState

private class WithdrawScreenSummaryToggleListener(
    private val showSummary: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showSummary.value = value
    }
}

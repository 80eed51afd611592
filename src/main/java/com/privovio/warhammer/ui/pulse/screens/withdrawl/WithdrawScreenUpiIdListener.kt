/*
 * Writes every String it gets into the held state, replacing earlier text without trimming or
 * checks.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState

private class WithdrawScreenUpiIdListener(
    private val userUpiId: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        userUpiId.value = value
    }
}

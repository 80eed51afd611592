/*
 * Supplies a new Compose state holding a Double that starts at zero on each call.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object NetWithdrawalInitializer : () -> MutableState<Double> {
    override fun invoke(): MutableState<Double> {
        return mutableStateOf(0.0)
    }
}

/*
 * Supplies a new Compose state holding a flag that starts false on each call.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowSummaryInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}

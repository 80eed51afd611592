/*
 * Supplies a separate Compose state on every call, its text starting as an empty string.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object UserUpiIdInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}

/*
 * Factory that returns a new MutableState holding an empty string each time it is invoked.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ReferralCodeInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}

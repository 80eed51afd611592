/*
 * Supplies a new Compose state holding a nullable String that starts as null on each call.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object UpiErrorInitializer : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> {
        return mutableStateOf<String?>(null)
    }
}

/*
 * Overwrites the shared amount text state with whatever text the caller supplies.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.runtime.MutableState

internal class AmountChangeHandler(
    private val amounts: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        amounts.value = newValue
    }
}

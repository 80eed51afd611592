/*
 * Sets the shared showRulesDialog flag to true, and never sets it back to false.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

internal class OpenRulesDialogAction(
    private val showRulesDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showRulesDialog.value = true
    }
}

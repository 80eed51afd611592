/*
 * Click handler that sets the shared showConfirmDialog state to true and never resets it to false.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

private class ShowConfirmDialogOnClick(private val showConfirmDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showConfirmDialog.value = true
    }
}

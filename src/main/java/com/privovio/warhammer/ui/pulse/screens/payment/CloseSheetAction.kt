/*
 * Hides the bottom sheet by setting the shared visibility flag to false.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.runtime.MutableState

private class CloseSheetAction(
    private val showBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBottomSheet.value = false
    }
}

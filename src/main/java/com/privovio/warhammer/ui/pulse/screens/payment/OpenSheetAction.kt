/*
 * Shows the bottom sheet by setting the shared visibility flag to true.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.runtime.MutableState

internal class OpenSheetAction(
    private val showBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBottomSheet.value = true
    }
}

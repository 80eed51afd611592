/*
 * Acts as a no-argument callback that opens the cancel dialog by setting the shared Compose state
 * it was given to true.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.MutableState

internal class PendingOrderTileCancelAction(
    private val showCancelDialog: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        showCancelDialog.value = true
    }
}

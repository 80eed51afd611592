/*
 * Callback that only sets the logout-dialog flag to true; it never clears it.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.compose.runtime.MutableState

internal class ShowLogoutDialog(
    private val showLogoutDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showLogoutDialogState.value = true
    }
}

/*
 * Closes the success dialog by setting the shared boolean state to false when invoked.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.MutableState

internal class DismissSuccessDialogAction(
	private val successfulDialog: MutableState<Boolean>,
) : Function0<Unit> {
	override fun invoke() {
		successfulDialog.value = false
	}
}

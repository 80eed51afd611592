/*
 * Does nothing when invoked, filling a callback slot that needs no action.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

internal object ShowDialogEmptyAction : () -> Unit {
    override fun invoke() {
    }
}

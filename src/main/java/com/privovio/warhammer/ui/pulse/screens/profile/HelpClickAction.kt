/*
 * Function object that forwards each call to the supplied help-click callback.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

internal class HelpClickAction(
    private val onHelpClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onHelpClick()
    }
}

/*
 * Switches the contest filter off by calling the toggle callback with false on each invoke.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

private class ToggleContestFilterOff(
    private val onToggleMatchContestFilter: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onToggleMatchContestFilter(false)
    }
}

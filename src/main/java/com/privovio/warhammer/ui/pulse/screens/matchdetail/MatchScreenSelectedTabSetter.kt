/*
 * Writes the chosen tab index into a shared MutableIntState, so Compose code reading it
 * recomposes.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.runtime.MutableIntState


private class MatchScreenSelectedTabSetter(
    private val selectedTab: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(tabIndex: Int) {
        selectedTab.intValue = tabIndex
    }
}

/*
 * Writes the chosen tab index into the shared int state, which recomposes readers; the index is
 * not range-checked.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.MutableIntState

internal class MyTradesTabSelectionHandler(
    private val tabSelectedDelegate: MutableIntState,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        tabSelectedDelegate.intValue = index
    }
}

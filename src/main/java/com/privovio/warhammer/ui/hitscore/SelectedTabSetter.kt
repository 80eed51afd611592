/*
 * Writes the chosen tab index into the shared selected-tab state, without any range check.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

internal class SelectedTabSetter(private val selectedTab: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedTab.value = index
    }
}

/*
 * Click handler that sets the shared selected-tab state back to index 0.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

internal class SelectedTabReset(private val selectedTab: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        selectedTab.value = 0
    }
}

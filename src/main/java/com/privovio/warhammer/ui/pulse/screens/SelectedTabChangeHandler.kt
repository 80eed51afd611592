/*
 * Writes the chosen tab index into shared Compose state, so composables that read that state
 * recompose.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.MutableState

internal class SelectedTabChangeHandler(
    private val selectedTabIndex: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedTabIndex.value = index
    }
}

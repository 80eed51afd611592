/*
 * Creates the tab-selection state, starting at index 0 so the first tab is selected.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object SelectedTabIndexInitializer : Function0<MutableIntState> {
	override fun invoke(): MutableIntState = mutableIntStateOf(0)
}

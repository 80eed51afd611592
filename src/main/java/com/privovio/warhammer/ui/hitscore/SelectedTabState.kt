/*
 * Creates a new selected-tab state at index 0 on every call.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedTabState : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}

/*
 * Flips the shared expanded flag by reading its current value and writing the opposite.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

private class ToggleExpandedAction(private val expandedState: MutableState<Boolean>) {
    public operator fun invoke() {
        expandedState.value = !expandedState.value
    }
}

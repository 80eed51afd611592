package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

/**
 * Sets the shared flag to false, so repeated calls stay collapsed.
 */
private class CollapseExpandedAction(private val expandedState: MutableState<Boolean>) {
    public operator fun invoke() {
        expandedState.value = false
    }
}

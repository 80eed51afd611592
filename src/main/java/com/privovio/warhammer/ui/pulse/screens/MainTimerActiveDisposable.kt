/*
 * Effect result that sets the wrapped boolean state back to false when its DisposableEffect leaves
 * composition or restarts.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

// Explicit classes for DisposableEffect results
private class MainTimerActiveDisposable(private val state: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        state.value = false
    }
}

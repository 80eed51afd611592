/*
 * Listens for taps inside a pointer-input block and flips the shared tooltip flag once per tap
 * through ToggleTooltip.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectTooltipTap(
    showTooltipState: MutableState<Boolean>
) {
    detectTapGestures(
        onTap = ToggleTooltip(showTooltipState)
    )
}

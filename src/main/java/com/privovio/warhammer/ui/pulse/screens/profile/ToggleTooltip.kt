/*
 * Tap handler that inverts the tooltip flag on every tap, ignoring the tap position; used by
 * detectTooltipTap.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class ToggleTooltip(
    private val showTooltipState: MutableState<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        showTooltipState.value = !showTooltipState.value
    }
}

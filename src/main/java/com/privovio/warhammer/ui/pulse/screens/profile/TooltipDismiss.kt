/*
 * Hides a tooltip by writing false into the caller's shared visibility state.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.compose.runtime.MutableState

internal fun dismissTooltip(showTooltip: MutableState<Boolean>) {
    showTooltip.value = false
}

package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState
import kotlin.Unit

internal class CollapseExpandedAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Sets false rather than toggling, so repeated calls leave it collapsed.
        expanded.value = false
    }
}

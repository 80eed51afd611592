/*
 * Sets the shared showScoringInfo flag to true, and never sets it back to false.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState

internal class OpenScoringInfoAction(
    private val showScoringInfo: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showScoringInfo.value = true
    }
}

/*
 * When the field gains focus, launches a coroutine in the given scope that waits 200 ms, then asks
 * the requester to bring the element into view.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class FocusBringIntoViewAction(
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(focusState: FocusState) {
        // Losing focus does nothing, and each new gain of focus launches its own coroutine.
        if (focusState.isFocused) {
            // If the scope is cancelled during the pause, the bring-into-view request never runs.
            coroutineScope.launch {
                // Short pause before scrolling the focused field into view
                delay(200L)
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}

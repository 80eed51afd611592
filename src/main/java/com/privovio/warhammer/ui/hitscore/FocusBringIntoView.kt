/*
 * Builds a focus-change callback that, each time focus is gained, launches a coroutine in the
 * given scope to request bring-into-view. Losing focus does nothing.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Scrolls the field into view shortly after it gains focus.
fun FocusBringIntoView(
    coroutineScope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester
): (FocusState) -> Unit = {
    if (it.isFocused) {
        coroutineScope.launch {
            // Each focus gain launches its own delayed request, so quick refocusing can queue
            // several.
            delay(timeMillis = 200L)
            bringIntoViewRequester.bringIntoView()
        }
    }
}

package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.lazy.LazyListState

/**
 * Returns the index of the last visible item, or null when no item is visible.
 */
internal fun LazyListState.lastVisibleIndex(): Int? {
    // The index counts from the start of the full list, not the viewport.
    return layoutInfo.visibleItemsInfo.lastOrNull()?.index
}

/*
 * Shows a SectionHeader titled "Trending Now" with the TrendingUp icon as the content of one
 * lazy-list item. The LazyItemScope receiver limits calls to item blocks.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.runtime.Composable

internal data object TrendingNowHeaderItem {
    @Composable
    internal operator fun LazyItemScope.invoke() {
        SectionHeader(
            title = "Trending Now",
            icon = Icons.Default.TrendingUp
        )
    }
}

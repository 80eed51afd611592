/*
 * Places TrustedAppBanner inside one lazy-list item, with vertical spacing on both sides.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal data object TrustedAppBannerItem {
    @Composable
    internal operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(16.dp))
        TrustedAppBanner()
        // The 24 dp here against 16 dp above leaves a wider gap before the next item than after
        // the previous one.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

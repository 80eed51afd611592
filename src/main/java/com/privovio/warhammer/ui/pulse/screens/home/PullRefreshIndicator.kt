/*
 * Draws the Material 3 pull-to-refresh indicator inside a Box, driven by the caller's pull state
 * and refreshing flag.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun BoxScope.PullRefreshIndicator(
    pullRefreshState: PullToRefreshState,
    isRefreshing: State<Boolean>,
) {
    // Align is only available in BoxScope, which is why this function extends it, and it pins the
    // indicator to the top centre.
    val modifier = Modifier.align(Alignment.TopCenter)
    PullToRefreshDefaults.Indicator(
        state = pullRefreshState,
        isRefreshing = isRefreshing.value,
        modifier = modifier,
    )
}

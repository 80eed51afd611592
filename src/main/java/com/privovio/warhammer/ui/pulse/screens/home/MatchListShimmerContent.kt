/*
 * Shows MatchListShimmer with no arguments. The object is private to this file.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.runtime.Composable

private data object MatchListShimmerContent {
    @Composable
    internal operator fun invoke() = MatchListShimmer()
}

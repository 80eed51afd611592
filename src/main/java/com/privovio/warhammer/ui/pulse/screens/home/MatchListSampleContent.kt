/*
 * Shows MatchList with the two sample matches from SampleData and a selection callback that
 * ignores the chosen match.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.runtime.Composable
import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Being private, this object can be used only within this file.
 */
private data object MatchListSampleContent {
    @Composable
    internal operator fun invoke() = MatchList(
            matches = listOf(
                SampleData.sampleMatch,
                SampleData.sampleMatch2
            ),
            onSelectMatch = {}
        )
}

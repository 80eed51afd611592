/*
 * Selects one tab by writing its fixed index into the shared selected-tab state.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableIntState

internal class LeaderboardAndPrizeTabsSelectTab(
    private val index: Int,
    private val selectedTabIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        selectedTabIndex.intValue = index
    }
}

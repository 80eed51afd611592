/*
 * Draws a 3 dp indicator in the primary colour under the tab whose index the shared state holds.
 * The measured tab positions come from the caller.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class TabIndicatorContent(
	private val selectedTabIndex: MutableIntState,
) {
	@Composable
	operator fun invoke(tabPositions: List<TabPosition>) {
		// The selected index must be a valid position in tabPositions, or the lookup throws; index
		// 0 places the indicator under the first tab.
		TabRowDefaults.Indicator(
			modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex.intValue]),
			height = 3.dp,
			color = MaterialTheme.colorScheme.primary
		)
	}
}

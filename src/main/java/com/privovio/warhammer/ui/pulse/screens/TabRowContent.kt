/*
 * Emits one Tab for each title. Every tab reads and writes the same selected-index state, so
 * clicking a tab changes the selection and recomposes the row.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight

private class TabRowContent(
	private val tabs: List<String>,
	private val selectedTabIndex: MutableIntState,
) {
	@Composable
	operator fun invoke() {
		// Each click lambda is remembered by state and index, so it keeps its identity across
		// recompositions; clicking the third tab sets the index to 2.
		tabs.forEachIndexed { index, title ->
			val onClick = remember(selectedTabIndex, index) { { selectedTabIndex.intValue = index }}

			// The selected tab is bold and in the primary colour; the others are normal weight in
			// onSurfaceVariant.
			Tab(
				selected = selectedTabIndex.intValue == index,
				onClick = onClick,
				text = {
					Text(
						text = title,
						style = MaterialTheme.typography.bodyMedium,
						fontWeight = if (selectedTabIndex.intValue == index) FontWeight.Bold else FontWeight.Normal
					)
				},
				selectedContentColor = MaterialTheme.colorScheme.primary,
				unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant
			)
		}
	}
}

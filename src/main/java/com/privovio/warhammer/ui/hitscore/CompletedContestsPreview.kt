/*
 * Shows the completed-contests screen in the IDE preview, using sample completed entries and a
 * click handler that does nothing.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.warhammer.ui.pulse.SampleData

@Preview
@Composable
private fun CompletedContestsPreview() {
    CompletedContestsContent(
        completedEntries = SampleData.completedEntries,
        onItemClick = CompletedEntryClickHandler
    )
}

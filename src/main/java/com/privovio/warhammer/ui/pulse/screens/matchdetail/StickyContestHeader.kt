/*
 * Builds the contest section header as a lazy-list item: a full-width tab row above the contest
 * filter chips, drawn on the low surface-container color. Tabs, selection, view mode and both
 * callbacks all come in through the constructor, so the header only shows that state and forwards
 * user input.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.ui.commons.CustomTabRow
import com.privovio.warhammer.viewmodel.hitscore.ContestViewMode

internal class StickyContestHeader(
    private val tabs: List<String>,
    private val selectedTabIndex: Int,
    private val onTabSelected: (Int) -> Unit,
    private val matchContestViewMode: ContestViewMode,
    private val onToggleMatchContestFilter: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The background spans the full width, so the tab row and chips sit on one colored band.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLow),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A tapped index is passed straight to onTabSelected; the selected index is only read
            // here, so the caller must change it to move the highlight.
            CustomTabRow(
                tabs = tabs,
                selectedTabIndex = selectedTabIndex,
                onTabSelected = { onTabSelected(it) },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The chips show only-my-contests as on exactly when the view mode is MY; any other
            // mode shows as off.
            MatchContestFilterChips(
                showOnlyMyContests = matchContestViewMode == ContestViewMode.MY,
                onToggle = onToggleMatchContestFilter
            )
            // Spacing below the chips mirrors the 8 dp gap above them.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

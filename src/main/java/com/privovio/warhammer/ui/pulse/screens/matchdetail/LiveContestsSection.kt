/*
 * Adds a fixed empty-state block for live contests to a lazy list. It reads no contest data, so
 * the caller decides when to add it. A header, an icon and two lines of text scroll together as
 * one item. Its only action hands true to the caller's filter callback. Any change to the list
 * comes from the caller reacting to that callback.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * As an extension on LazyListScope, this is called from a lazy list's builder block rather than
 * from a composable body, and each call adds exactly one item.
 */
internal fun LazyListScope.LiveContestsSection(
    onToggleMatchContestFilter: (Boolean) -> Unit
) {
                                        // Live Contests Section
                                        item {
                                            // The header and the column share one item, so they
                                            // always scroll together.
                                            SectionHeader("Live Contests")
                                            // Full width lets CenterHorizontally center the
                                            // children across the list instead of within a narrow
                                            // column.
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(16.dp),
                                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                                horizontalAlignment = Alignment.CenterHorizontally
                                            ) {
                                                // The null contentDescription makes accessibility
                                                // services treat the icon as decorative and skip it.
                                                Icon(
                                                    imageVector = Icons.Default.Info,
                                                    contentDescription = null,
                                                    modifier = Modifier.size(48.dp),
                                                    tint = MaterialTheme.colorScheme.primary
                                                )
                                                // TextAlign.Center centers the wrapped lines; the
                                                // column's alignment alone centers only the text
                                                // block.
                                                Text(
                                                    "You haven't joined any live contests yet",
                                                    style = MaterialTheme.typography.titleMedium,
                                                    textAlign = TextAlign.Center
                                                )
                                                // The onSurfaceVariant color mutes this line as
                                                // secondary guidance under the title.
                                                Text(
                                                    "Switch to 'All Contests' to see available live contests you can view",
                                                    style = MaterialTheme.typography.bodyMedium,
                                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                    textAlign = TextAlign.Center
                                                )
                                                // This always passes true, so the section cannot
                                                // switch the filter back, and nothing on screen
                                                // changes until the caller reacts.
                                                Button(
                                                    onClick = { onToggleMatchContestFilter(true) },
                                                    modifier = Modifier.padding(top = 8.dp)
                                                ) {
                                                    Text("View All Contests")
                                                }
                                            }
                                        }
}

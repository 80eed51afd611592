/*
 * Supplies only the text label for the row content of a view-my-entries button.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ViewMyEntriesButtonContent() {
    Text("View My Entries")
}

/*
 * Fills a button row with the "View Results" label and an 18 dp forward arrow at the end.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ViewResultsButtonContent() {
    Text("View Results")
    // Weight is available only inside RowScope, and this spacer takes the remaining width to push
    // the arrow to the row's end.
    Spacer(modifier = Modifier.weight(1f))
    Icon(
        Icons.Default.ArrowForward,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
}

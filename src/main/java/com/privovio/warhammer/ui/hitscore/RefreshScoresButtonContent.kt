package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Refresh button content
 */
internal val RefreshScoresButtonContent: @Composable RowScope.() -> Unit = {
  Icon(
    imageVector = Icons.Default.Refresh,
    contentDescription = "Refresh Scores",
    modifier = Modifier.size(18.dp)
  )
  Spacer(modifier = Modifier.width(4.dp))
  Text("Refresh")
}

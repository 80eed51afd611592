package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Sticky header on a full-width surface
 */
internal val YourEntriesStickyHeader: @Composable LazyItemScope.() -> Unit = {
  Surface(
    modifier = Modifier.fillMaxWidth(),
    color = MaterialTheme.colorScheme.surface,
    content = YourEntriesHeaderText
  )
}

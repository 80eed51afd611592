/*
 * Supplies lazy list item content that draws nothing but an empty 80 dp tall spacer.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Its LazyItemScope receiver lets it be passed directly as an item's content lambda.
 */
internal val EntriesBottomSpacer: @Composable LazyItemScope.() -> Unit = {
  Spacer(modifier = Modifier.height(80.dp))
}

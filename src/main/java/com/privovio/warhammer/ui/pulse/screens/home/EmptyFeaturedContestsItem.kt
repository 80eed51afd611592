/*
 * Fills one lazy-list item with an empty-state message and the EmojiEvents icon for when there are
 * no featured contests, then adds fixed spacing after it.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.ui.commons.EmptyStateMessage

internal data object EmptyFeaturedContestsItem {
    @Composable
    internal operator fun LazyItemScope.invoke() {
        EmptyStateMessage(
            message = "No featured contests available",
            icon = Icons.Default.EmojiEvents
        )
        // This 16 dp gap keeps the next list item from sitting flush against the message.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/*
 * Shows the empty-state message for the completed-contests list, with the EmojiEvents icon, a
 * title and a hint line. The LazyItemScope receiver limits it to lazy-list item content.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.runtime.Composable

import com.privovio.warhammer.ui.commons.EmptyStateMessage

@Composable
internal fun LazyItemScope.NoCompletedContestsContent() {
    EmptyStateMessage(
        "No completed contests found",
        Icons.Default.EmojiEvents,
        "Your completed contests will appear here"
    )
}

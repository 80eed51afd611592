package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.warhammer.ui.commons.EmptyStateMessage

/**
 * Shared list item content; the message is the same for every option.
 */
internal object QuestionScreenSlots {
  // List item shown when the selected option has no trades.
  internal val noTradesItem: @Composable LazyItemScope.() -> Unit =
      {
          EmptyStateMessage("No trades found for this option")
      }
}

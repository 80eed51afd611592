/*
 * Holds shared composable slot lambdas for tab rows, dialogs and empty states, grouped into nested
 * objects by where they are used. Each slot is a mutable var, so callers compose whatever lambda
 * is stored at that moment, and any assignment replaces it for every later composition. Colors and
 * typography come from MaterialTheme at composition time, so they follow the surrounding theme.
 */
package com.privovio.warhammer.ui.commons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object CommonSlots {

  internal object TabRow {
    /**
     * The lambda ignores the tab positions and emits nothing, so using it as a tab row indicator
     * draws no indicator under the selected tab.
     */
    internal var noIndicator: @Composable (List<TabPosition>) -> Unit = { tabPositions -> }
  }

  internal object DoneDialog {
    /**
     * The RowScope receiver lets this label be placed in a row-based slot such as a button's
     * content.
     */
    internal var closeLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = "Close",
          color = MaterialTheme.colorScheme.primary,
          style = MaterialTheme.typography.titleMedium,
      )
    }
  }

  internal object DailyRewardDialog {
    /**
     * Lays out an icon, an 8 dp gap and the text, in that order, inside the receiving row.
     */
    internal var confirmLabel: @Composable RowScope.() -> Unit = {
      Icon(imageVector = Icons.Default.CheckCircle, contentDescription = "Confirm")
      Spacer(Modifier.width(8.dp))
      Text("Confirm")
    }
    /**
     * Filling the width before centering places the text in the middle of the dialog, not just
     * within its own bounds.
     */
    internal var title: @Composable () -> Unit = {
      Text(
          text = "Your Daily Reward",
          modifier = Modifier.fillMaxWidth(),
          textAlign = TextAlign.Center,
          style =
              MaterialTheme.typography.headlineSmall.copy(
                  color = MaterialTheme.colorScheme.onSurface,
                  fontWeight = FontWeight.SemiBold,
              ),
      )
    }
  }

  internal object EmptyStates {
    internal var joinNow: @Composable () -> Unit = {
      EmptyStateMessage("Don't miss the fun anymore \u2013 join now!")
    }

    internal var noClosedTrades: @Composable () -> Unit = {
      EmptyStateMessage(
          "No Closed Trades Yet",
          Icons.Filled.CheckCircle,
          "Your closed trades will appear here after it gets settled",
      )
    }
  }
}

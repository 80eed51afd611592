package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the withdraw screen.
object WithdrawSlots {

   // Preview of the dialog with empty texts and a no-op dismiss action.
   internal val dialogPreview: @Composable () -> Unit = {
      ShowDialog("", "") {}
   }

   // Label of the dialog's close button.
   internal val closeLabel: @Composable RowScope.() -> Unit = {
      Text(
         text = "Close",
         color = MaterialTheme.colorScheme.primary,
         style = MaterialTheme.typography.titleMedium
      )
   }
}

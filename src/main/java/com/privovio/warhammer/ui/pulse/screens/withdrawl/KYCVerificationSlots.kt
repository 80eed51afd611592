package com.privovio.warhammer.ui.pulse.screens.withdrawl

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the KYC verification screen.
object KYCVerificationSlots {

   // Preview content with a submit callback that ignores its arguments.
   internal val contentPreview: @Composable () -> Unit = {
      KYCVerificationContent { _: String, _: String, _: String, _: Uri, _: Uri -> }
   }

   // Label of the submit button.
   internal val submitLabel: @Composable RowScope.() -> Unit = {
      Text(
         text = "Submit",
         modifier = Modifier.padding(vertical = 4.dp),
         color = MaterialTheme.colorScheme.onSecondary,
         fontWeight = FontWeight.Bold,
         style = MaterialTheme.typography.titleMedium
      )
   }
}

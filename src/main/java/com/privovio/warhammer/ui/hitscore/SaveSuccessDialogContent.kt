/*
 * Lays out a confirmation as a padded, centered column: icon, bold heading, body line and a
 * full-width button. Its only state is the dismiss callback, which the button calls directly.
 * Typography and button color come from the enclosing MaterialTheme.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Dialog body shown after a save.
 */
internal class SaveSuccessDialogContent(private val onDismiss: Function0<Unit>) {
  @Composable
  public operator fun invoke() {
    // The column centers each child horizontally, and the 24dp padding surrounds the whole stack.
    Column(
      modifier = Modifier.padding(24.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The icon is decorative, so contentDescription is null and accessibility services skip it;
      // its tint is a fixed color rather than a theme color.
      Icon(
        imageVector = Icons.Default.CheckCircle,
        contentDescription = null,
        modifier = Modifier.size(48.dp),
        tint = Color(0xFF4CAF50),
      )
      // The spacers set the gaps: 16dp under the icon, 8dp under the heading and 24dp above the
      // button.
      Spacer(modifier = Modifier.height(16.dp))
      Text(
        text = "Changes Saved!",
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineSmall,
      )
      Spacer(modifier = Modifier.height(8.dp))
      Text(
        text = "Your predictions have been updated successfully.",
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
      )
      Spacer(modifier = Modifier.height(24.dp))
      // The button spans the full width and uses the theme's secondary color.
      Button(
        onClick = onDismiss,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
      ) {
        Text("Done")
      }
    }
  }
}

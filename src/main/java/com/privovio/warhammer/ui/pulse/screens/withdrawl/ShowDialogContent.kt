/*
 * Lays out a centered confirmation body: a green check icon in a faint green circle, a bold title,
 * a muted description and a full-width Done button. The class only holds the two texts and the
 * dismiss callback. Content is an extension on ColumnScope, so it can only be called from inside a
 * Column, such as a dialog's content lambda. Pressing Done only calls onDismiss, so closing the
 * dialog is left to the caller.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

private class ShowDialogContent(
    private val title: String,
    private val description: String,
    private val onDismiss: () -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The 80 dp circle uses the icon's green at 10% alpha, giving a pale halo around the
            // 50 dp check.
            Box(
                Modifier.size(80.dp)
                    .background(Color(0xFF4CAF50).copy(0.1f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The null content description marks the icon as decorative, so screen readers
                // skip it and rely on the title text.
                Icon(
                    Icons.Default.CheckCircle, null,
                    Modifier.size(50.dp),
                    tint = Color(0xFF4CAF50)
                )
            }
            Text(
                title,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                description, color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            // Adds to the 16 dp column spacing, so the button sits 16 + 8 + 16 = 40 dp below the
            // description.
            Spacer(Modifier.height(8.dp))
            TextButton(onClick = onDismiss, Modifier.fillMaxWidth()) {
                Text("Done")
            }
        }
    }
}

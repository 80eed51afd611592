/*
 * Shows a primary-tinted icon that follows the edit-form flag: Close, labelled "Hide form", while
 * the flag is true, and Edit, labelled "Edit answer", while it is false.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun QuestionToggleIcon(
    showEditForm: MutableState<Boolean>
) {
    // Reading showEditForm.value during composition subscribes this icon, so it recomposes
    // whenever the flag changes.
    Icon(
        imageVector = if (showEditForm.value) Icons.Default.Close else Icons.Default.Edit,
        contentDescription = if (showEditForm.value) "Hide form" else "Edit answer",
        tint = MaterialTheme.colorScheme.primary,
    )
}

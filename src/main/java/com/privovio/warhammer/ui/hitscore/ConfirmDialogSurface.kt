/*
 * Draws a full-width, rounded button on an elevated surface, and a click on it only sets the
 * caller's dialog flag to true. The caller reads that flag to show the confirm dialog and must
 * reset it itself.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Declared as an extension on AnimatedVisibilityScope, so callers can only invoke it from inside
 * an AnimatedVisibility content block.
 */
@Composable
fun AnimatedVisibilityScope.ConfirmDialogSurface(
    showConfirmDialog: MutableState<Boolean>,
    buttonContent: @Composable RowScope.() -> Unit
) {
    Surface(
        color = MaterialTheme.colorScheme.onPrimary,
        tonalElevation = 3.dp,
        shadowElevation = 3.dp
    ){
        // A click never sets the flag back to false, so pressing it again while it is already true
        // changes nothing.
        Button(
            onClick = { showConfirmDialog.value = true },
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            shape = RoundedCornerShape(8.dp),
            content = buttonContent
        )
    }
}

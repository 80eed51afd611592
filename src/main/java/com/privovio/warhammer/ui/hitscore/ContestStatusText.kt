/*
 * Shows a contest status label in bold, with padding and the medium label style, in the color it
 * is given. It is wrapped as a composable function object so it can be passed wherever a
 * composable lambda is expected.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class ContestStatusText(
    private val statusText: String,
    private val statusColor: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = statusText,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = statusColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

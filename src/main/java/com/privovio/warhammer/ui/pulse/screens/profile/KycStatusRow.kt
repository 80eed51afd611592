/*
 * Draws a compact status line of an icon followed by a label, both tinted with one shared color.
 * Every value is read from caller-owned mutable state, so the row recomposes whenever the caller
 * writes a new icon, color or text.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun KycStatusRow(
    kycStatusIcon: MutableState<ImageVector>,
    verifyBtnColor: MutableState<Color>,
    kycStatusText: MutableState<String>
) {
    // spacedBy(4.dp) keeps a fixed gap between icon and text on top of the outer padding.
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and text both read verifyBtnColor, so one write recolors the whole row; the 14.dp
        // icon stays sized to the labelSmall text.
        Icon(
            imageVector = kycStatusIcon.value,
            contentDescription = "KYC Status",
            modifier = Modifier.size(14.dp),
            tint = verifyBtnColor.value,
        )
        Text(
            text = kycStatusText.value,
            color = verifyBtnColor.value,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

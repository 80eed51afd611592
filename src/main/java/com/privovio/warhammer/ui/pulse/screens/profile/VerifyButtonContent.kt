/*
 * Fills a row-scoped button body with the current label text, preceded by a verified-user icon
 * only when the caller passes isVerified as true.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.VerifyButtonContent(
    isVerified: Boolean,
    verifyBtnText: MutableState<String>
) {
    // When isVerified is false, only the text is emitted, so the row holds one child instead of
    // two.
    if (isVerified) {
        Icon(
            imageVector = Icons.Default.VerifiedUser,
            contentDescription = "Verify",
            modifier = Modifier.size(16.dp)
        )
    }
    Text(verifyBtnText.value, style = MaterialTheme.typography.labelMedium)
}

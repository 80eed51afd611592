/*
 * Renders a bold titleSmall label that asks for a deposit. It puts the rupee sign in front of an
 * amount the caller has already formatted, and must be placed inside a Row.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.LowBalanceDepositLabel(amountDueFormatted: String) {
    Text(
        text = "Deposit \u20B9$amountDueFormatted",
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.Bold
    )
}

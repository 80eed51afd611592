/*
 * Composable body for a join button that draws a wallet icon, a standard icon gap and a bold label
 * showing the amount still needed.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import java.math.BigDecimal

internal class AddMoneyButtonContent(
    val requiredAmountToAdd: BigDecimal
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {

        // A null contentDescription keeps accessibility services from reading the icon, so the
        // label carries the meaning.
        Icon(
            imageVector = Icons.Filled.AccountBalanceWallet,
            contentDescription = null,
            modifier = Modifier.size(ButtonDefaults.IconSize)
        )
        Spacer(Modifier.size(ButtonDefaults.IconSpacing))

        // toInt drops any fraction, so an amount of 49.75 is shown as "Add ₹49 to Join".
        Text("Add ₹${requiredAmountToAdd.toInt()} to Join", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    }
}

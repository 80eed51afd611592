/*
 * Draws a tappable, outlined chip that shows a wallet balance as a rupee sign plus a formatted
 * amount, led by a wallet icon. One color value tints the label, the icon and the border, and a
 * tap is passed to the caller's onClick.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.warhammer.R
import com.privovio.warhammer.ui.theme.MyAppTheme

@Preview
@Composable
fun MyWalletBadgePreview(){
    MyAppTheme {
    }
}
@Composable
fun WalletBadge(
    balance: Double = 300.0,
    onClick: () -> Unit = {},
    color: Color = MaterialTheme.colorScheme.onPrimary,
) {
    // The transparent container lets the surface behind show through, so the chip appears only as
    // tinted text, icon and outline.
    val assistChipColors = AssistChipDefaults.assistChipColors(
        containerColor = Color.Transparent,
        labelColor = color,
        trailingIconContentColor = color,
        leadingIconContentColor = color
    )
    // Color.copy takes alpha as its first argument, so the outline is the same hue at 50% opacity.
    val assistChipBorderColors = BorderStroke(
        0.5f.dp, color.copy(.5f)
    )
    val assistChipShape = RoundedCornerShape(12.dp)
    // The caller's onClick runs on each tap of the chip, with nothing added before or after it.
    AssistChip(
        onClick = {onClick()},
        label = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "₹",
                    color = color,
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
                )

                // "%,.2f" groups thousands and keeps two decimals: 300.0 gives "300.00" and
                // 1234567.891 gives "1,234,567.89". Separators follow the device's default locale.
                Text(
                    "${String.format("%,.2f", balance)}",
                    color = color,
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
                )
            }

        },
        leadingIcon = {
            Image(
                painter = painterResource(R.drawable.wallet_add),
                contentDescription = "Wallet Balance",
                colorFilter = ColorFilter.tint(color),
                modifier = Modifier.size(20.dp)
            )
        },
        shape = assistChipShape,
        colors = assistChipColors,
        border = assistChipBorderColors,
    )
}

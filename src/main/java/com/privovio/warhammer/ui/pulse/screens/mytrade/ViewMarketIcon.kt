package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Icon of the "view market" action on a pending order tile.
 */
internal object ViewMarketIcon {
    /**
     * contentDescription gives accessibility services a spoken label, since the icon shows no
     * text.
     */
    operator fun invoke(): @Composable () -> Unit =
        { Icon(Icons.Default.Visibility, contentDescription = "View Market") }
}

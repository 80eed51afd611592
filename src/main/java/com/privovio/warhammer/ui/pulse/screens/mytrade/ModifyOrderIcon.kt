package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Icon of the "modify order" action on a pending order tile.
 */
internal object ModifyOrderIcon {
    /**
     * contentDescription gives accessibility services a spoken label, since the icon shows no
     * text.
     */
    operator fun invoke(): @Composable () -> Unit =
        { Icon(Icons.Default.Edit, contentDescription = "Modify Order") }
}

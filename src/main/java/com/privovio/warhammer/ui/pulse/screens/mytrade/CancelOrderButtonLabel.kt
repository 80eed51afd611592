package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label of the cancel button on a pending order tile.
 */
internal object CancelOrderButtonLabel {
    /**
     * Returns a lambda with a RowScope receiver, so it only runs where a RowScope is provided.
     */
    operator fun invoke(): @Composable RowScope.() -> Unit =
        { Text("Cancel Order") }
}

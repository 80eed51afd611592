package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas used by RazorpayWebViewScreen.
internal object RazorpayWebViewSlots {
    /**
     * Held once here so every caller reuses the same instance instead of building a new lambda on
     * each composition; the integer is its group key, and false turns tracking off. The compiler's
     * class that held its body is not in the sources, so it draws nothing.
     */
    internal var emptyContent: @Composable () -> Unit = composableLambdaInstance(
        -843183122,
        false,
        { _: androidx.compose.runtime.Composer, _: Int -> },
    ) as @Composable () -> Unit

    // Close icon
    internal var closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Close")
    }

    // "Go Back" button label
    internal var goBackLabel: @Composable RowScope.() -> Unit = {
        Text("Go Back")
    }
}

/*
 * Draws the fixed text "Continue". Because it extends RowScope, it can only be invoked inside a
 * row-scoped content lambda, such as a button's content.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal data object ContinueButtonLabel {
    @Composable
    internal operator fun RowScope.invoke() {
        Text("Continue")
    }
}

/*
 * Shows BonusDialog already visible, with a fixed bonus of 100.00 and a dismiss callback that does
 * nothing.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.runtime.Composable

internal data object BonusDialogSampleContent {
    @Composable
    internal operator fun invoke() = BonusDialog(
            bonusAmount = 100.00,
            isVisible = true,
            onDismiss = {}
        )
}

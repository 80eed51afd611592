package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.runtime.Composable

/**
 * The last login is a fixed ISO-8601 timestamp string. Claim and dismiss do nothing.
 */
internal data object DailyRewardSampleContent {
    @Composable
    internal operator fun invoke() = DailyReward(
            lastLoginDate = "2025-04-12T14:40:01.000+00:00",
            onClaimReward = {},
            onDismiss = {}
        )
}

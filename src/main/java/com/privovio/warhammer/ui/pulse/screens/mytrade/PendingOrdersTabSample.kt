/*
 * Draws the pending-orders tab with two SampleData orders, so the open and the partially filled
 * states show together.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.Composable
import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Sample pending-orders tab with an open and a partially filled order; cancelling does nothing.
 */
internal object PendingOrdersTabSample {
    @Composable
    operator fun invoke() {
        PendingOrdersTab(
            orders = listOf(SampleData.sampleOpenOrder, SampleData.samplePartiallyFilledOrder),
            onCancelOrder = { }
        )
    }
}

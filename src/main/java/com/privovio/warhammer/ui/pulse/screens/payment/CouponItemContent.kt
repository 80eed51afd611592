/*
 * Draws one coupon from the held offer list by index and reports a tap on it through
 * onCouponSelected.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.offer.Offer

// Item content for the coupon list
internal class CouponItemContent(
    val items: List<Offer>,
    val onCouponSelected: (Offer) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // The click lambda captures this item, so the selection callback receives the offer that
        // was drawn.
        CouponItem(
            item,
            { onCouponSelected(item) }
        )
        // Adds a 10dp gap below every coupon, including the last one.
        Spacer(Modifier.height(10.dp))
    }
}

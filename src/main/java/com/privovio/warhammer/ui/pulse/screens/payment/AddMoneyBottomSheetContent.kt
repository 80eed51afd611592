/*
 * Renders the coupon bottom sheet in a column from the current offers state, and closes it by
 * setting the shared visibility flag to false.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.privovio.warhammer.domain.model.offer.Offer

class AddMoneyBottomSheetContent(
    private val offersForBottomSheet: State<List<Offer>>,
    private val showBottomSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Reading value here subscribes this composable, so a new offers list recomposes the
        // sheet.
        val offers = offersForBottomSheet.value

        // Both callbacks just close the bottom sheet
        CouponBottomSheet(
            offers = offers,
            onDismiss = remember { { showBottomSheet.value = false } },
            onSelectCoupon = remember { { _ -> showBottomSheet.value = false } },
        )
    }
}

/*
 * Logs the chosen offer under the "Coupon" tag and then closes the bottom sheet by clearing the
 * shared visibility flag.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import android.util.Log
import androidx.compose.runtime.MutableState
import com.privovio.warhammer.domain.model.offer.Offer

internal class CouponSelectedHandler(
    private val showBottomSheet: MutableState<Boolean>,
) : (Offer) -> Unit {
    override fun invoke(it: Offer) {
        Log.d("Coupon", "Selected Coupon: $it")
        showBottomSheet.value = false
    }
}

/*
 * Immutable payment snapshot: as a data class it changes only by copy, and its order id, response,
 * status and error all start null.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.request.RazorpayOrderResponse
import java.math.BigDecimal

data class PaymentState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val phoneNumber: String = "",
    val orderId: String? = null,
    val amount: BigDecimal = BigDecimal.ZERO,
    val paymentStatus: PaymentStatus? = null,
    val orderResponse: RazorpayOrderResponse? = null
)

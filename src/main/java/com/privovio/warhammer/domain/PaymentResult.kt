/*
 * Carries the outcome of a payment for one order, including any bonus from an applied offer.
 */
package com.privovio.warhammer.domain

/**
 * Offer fields and error default to null and offerApplied to false, so a plain result needs none
 * of them.
 */
data class PaymentResult(
    val status: String,
    val orderId: String,
    val paymentId: String?,
    val amount: Double?,
    val paymentType: String?,
    val offerApplied: Boolean = false,
    val offerTitle: String? = null,
    val offerBonusAmount: Double? = null,
    val offerBonusType: String? = null,
    val error: String? = null
)

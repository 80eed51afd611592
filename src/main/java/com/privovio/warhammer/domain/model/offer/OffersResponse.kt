package com.privovio.warhammer.domain.model.offer

/**
 * Response model with the standard response fields (status, internal code, message, timestamp)
 * and an optional [OfferData] page of offers.
 */
data class OffersResponse(
    val status: Int,
    val internalCode: String?,
    val message: String,
    val data: OfferData?,
    val errors: Any?,
    val timestamp: String
)

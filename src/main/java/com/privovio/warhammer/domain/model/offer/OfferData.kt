package com.privovio.warhammer.domain.model.offer

/**
 * A page of [Offer] items together with its paging and sorting metadata.
 */
data class OfferData(
    val content: List<Offer>,
    val pageable: Pageable,
    val totalPages: Int,
    val totalElements: Int,
    val last: Boolean,
    val size: Int,
    val number: Int,
    val sort: Sort,
    val numberOfElements: Int,
    val first: Boolean,
    val empty: Boolean
)

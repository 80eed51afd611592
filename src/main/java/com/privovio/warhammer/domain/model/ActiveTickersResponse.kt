/*
 * Deserializes one page of customer query details with kotlinx.serialization, carrying total
 * counts, page index, sort and first, last and empty flags.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ActiveTickersResponse(
    val totalPages: Int,
    val totalElements: Int,
    val  pageable: PageableData,
    val  size: Int,
    val  content: List<CustomerQueryDetails>,
    val  number: Int,
    val  sort: Sort,
    val  first: Boolean,
    val  last: Boolean,
    val  numberOfElements: Long,
    val empty: Boolean,
)

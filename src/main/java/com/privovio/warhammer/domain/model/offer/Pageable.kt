/*
 * Immutable paging details plus sort flags, with no behavior of its own.
 */
package com.privovio.warhammer.domain.model.offer

data class Pageable(
    val sort: Sort,
    val offset: Int,
    val pageNumber: Int,
    val pageSize: Int,
    val paged: Boolean,
    val unpaged: Boolean
)

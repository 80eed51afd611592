/*
 * Serializable paging state that uses Long numbers and a Sort, unlike Pageable's Int fields.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PageableData(
    val pageNumber: Long,
    val pageSize: Long,
    val offset: Long,
    val sort: Sort,
    val paged: Boolean,
    val unpaged: Boolean
)

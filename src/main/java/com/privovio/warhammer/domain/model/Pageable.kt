/*
 * Carries the position and size of one requested page, with no serialization annotation.
 */
package com.privovio.warhammer.domain.model

data class Pageable(
    val offset: Int,
    val pageNumber: Int,
    val pageSize: Int,
    val paged: Boolean,
    val unpaged: Boolean
)

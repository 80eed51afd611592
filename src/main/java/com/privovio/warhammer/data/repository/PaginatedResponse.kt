/*
 * Holds one page of results and whether more pages follow.
 */
package com.privovio.warhammer.data.repository

data class PaginatedResponse<T>(
    val items: List<T>,
    val currentPage: Int,
    val isLastPage: Boolean,
    val totalItems: Int
)

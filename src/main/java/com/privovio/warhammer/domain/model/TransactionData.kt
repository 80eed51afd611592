/*
 * Carries one page of items of any type, with paging counts and first, last and empty flags.
 */
package com.privovio.warhammer.domain.model

data class TransactionData<T>(
    val content: List<T>,
    val totalPages: Int,
    val totalElements: Int,
    val last: Boolean,
    val size: Int,
    val number: Int,
    val numberOfElements: Int,
    val first: Boolean,
    val empty: Boolean
)

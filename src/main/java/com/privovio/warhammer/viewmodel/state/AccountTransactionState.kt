/*
 * Generic list state whose loading flags and error are mutable vars, unlike data.
 */
package com.privovio.warhammer.viewmodel.state

data class AccountTransactionState<T>(
    val data: List<T> = emptyList(),
    var isLoading: Boolean = false,
    var isNextPageLoading: Boolean = false,
    var error: String? = null
)

/*
 * Carries loading status, an error and an optional fetched order book.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.OrderBook

data class OrderBookState(
    var isLoading: Boolean = false,
    val error: String? = null,
    val orderBooks: OrderBook? = null,
)

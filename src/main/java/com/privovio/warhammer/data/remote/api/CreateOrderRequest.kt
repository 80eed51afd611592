/*
 * Request body carrying an order amount and a receipt string.
 */
package com.privovio.warhammer.data.remote.api

data class CreateOrderRequest(
    val amount: Int,
    val receipt: String
)

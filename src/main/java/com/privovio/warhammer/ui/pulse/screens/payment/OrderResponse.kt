/*
 * Pairs a numeric status with the order data from a create-order call.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

data class OrderResponse(
    val status: Int,
    val data: OrderData
)

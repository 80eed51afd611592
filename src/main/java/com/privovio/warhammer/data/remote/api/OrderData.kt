/*
 * Order returned by the payment endpoint: its identifier and amount.
 */
package com.privovio.warhammer.data.remote.api

data class OrderData(
    val id: String,
    val amount: Long
)

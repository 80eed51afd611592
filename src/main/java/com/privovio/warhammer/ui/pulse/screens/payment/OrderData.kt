/*
 * Holds an order's identifier and its amount as a whole-number Long.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

data class OrderData(
    val id: String,
    val amount: Long
)

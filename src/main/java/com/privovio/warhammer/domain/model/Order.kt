/*
 * Describes one order by a user on a pulse in a match, tracking price, quantity left and status.
 */
package com.privovio.warhammer.domain.model

import java.math.BigDecimal
import java.time.Instant

/**
 * totalValue defaults to price times quantity (for example 2.5 × 4 = 10.0) and is fixed at
 * construction, so a copy() that changes either keeps the old total.
 */
data class Order(
    val id: Long=0L,
    val userId: Int=-1,
    val pulseId: Int=-1,
    val matchId: Int=-1,
    val orderType: OrderType = OrderType.BUY,
    val orderSide: OrderSide = OrderSide.UNKNOWN,
    val executionType: OrderExecutionType = OrderExecutionType.UNKNOWN,
    val price: BigDecimal = BigDecimal.ZERO,
    val quantity: Long = 0,
    val remainingQuantity: Long = 0,
    val status: OrderStatus = OrderStatus.OPEN,
    val createdAt: Instant = Instant.now(),
    val updatedAt: Instant = Instant.now(),
    val questionText: String = "",
    val matchFormat: String = "T20",
    val matchTitle: String = "Ind vs Aus",
    val totalValue: BigDecimal = price.multiply(BigDecimal(quantity))
)

/*
 * Holds one order as the backend returns it and maps it to the domain Order. The type, side,
 * execution-type and status strings go through each enum's fromString, both timestamps through
 * Instant.parse, and price is rebuilt as a BigDecimal.
 */
package com.privovio.warhammer.domain.backend

import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.domain.model.OrderExecutionType
import com.privovio.warhammer.domain.model.OrderSide
import com.privovio.warhammer.domain.model.OrderStatus
import com.privovio.warhammer.domain.model.OrderType
import java.math.BigDecimal
import java.time.Instant

data class GetOrderApiResponse(
    val id: Long,
    val userId: Int,
    val pulseId: Int,
    val matchId: Int,
    val questionText: String,
    val matchTitle: String,
    val matchFormat: String,
    val orderType: String,
    val orderSide: String,
    val executionType: String,
    val price: Double,
    val quantity: Long,
    val remainingQuantity: Long,
    val status: String,
    val createdAt: String,
    val updatedAt: String
) {
    /**
     * Instant.parse throws DateTimeParseException unless createdAt and updatedAt are ISO-8601
     * instants, so such a response cannot be mapped.
     */
    fun toOrderUiModel(): Order {
        // BigDecimal(price.toString()) uses the Double's shortest decimal text, so 0.1 becomes
        // exactly 0.1 rather than the long binary expansion BigDecimal(0.1) would give.
        return Order(
            id = id,
            userId = userId,
            pulseId = pulseId,
            matchId = matchId,
            orderType = OrderType.fromString(orderType),
            orderSide = OrderSide.fromString(orderSide),
            executionType = OrderExecutionType.fromString(executionType),
            price = BigDecimal(price.toString()),
            quantity = quantity,
            remainingQuantity = remainingQuantity,
            status = OrderStatus.fromString(status),
            createdAt = Instant.parse(createdAt),
            updatedAt = Instant.parse(updatedAt),
            questionText = questionText,
            matchFormat = matchFormat,
            matchTitle = matchTitle
        )
    }
}

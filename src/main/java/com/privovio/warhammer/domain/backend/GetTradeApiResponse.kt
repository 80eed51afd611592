package com.privovio.warhammer.domain.backend

import com.privovio.warhammer.domain.model.Trade
import java.time.Instant

/**
 * Every field has a default, so an instance can be built with no arguments. Price defaults to -1.0
 * and most strings to empty.
 */
class GetTradeApiResponse(
    var id: Int = 0,
    val matchId: Int = 0,
    val orderId: Long = 0,
    val userId: Int = 0,
    val pulseId: Int = 0,
    val price: Double = -1.0,
    val userAnswer: String = "",
    val createdAt: String = "",
    val tradeResult: String = "",
    val questionText: String = "",
    val matchTitle: String = "",
    val matchFormat: String = "",
    val isPulseActive: Boolean = true,
    val pulseImageUrl: String = "",
    val pulseEndDate: String? = "",
    val userTradeQuantity: Long = 0L,
    val category: List<String> = listOf(),
    val totalTraders: Long = 0L
) {
    /**
     * createdAt and pulseEndDate must hold ISO-8601 instants (a null pulseEndDate maps to null).
     * Instant.parse throws DateTimeParseException on the empty-string defaults, so a response
     * lacking either value cannot be mapped. Price is passed on as a Double unchanged.
     */
    fun toTradeUiModel(): Trade {
        return Trade(
            userId = userId,
            pulseId = pulseId,
            orderId = orderId,
            matchId = matchId,
            userAnswer = userAnswer,
            price = price,
            userTradeQuantity = userTradeQuantity,
            createdAt = Instant.parse(createdAt),
            tradeResult = tradeResult,
            questionText = questionText,
            matchFormat = matchFormat,
            matchTitle = matchTitle,
            category = category,
            opinionImageUrl = pulseImageUrl,
            opinionEndDate = pulseEndDate?.let(Instant::parse),
            tradeStatus = isPulseActive,
            totalTraders = totalTraders
        )
    }
}

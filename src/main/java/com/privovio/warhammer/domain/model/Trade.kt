/*
 * Holds one user's trade on a question, plus match and opinion details, with a default for every
 * field.
 */
package com.privovio.warhammer.domain.model

import java.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Both Instant fields are Contextual, so serializing needs an Instant serializer registered in the
 * module used.
 */
@Serializable
data class Trade(
    val userId: Int = 0,
    val pulseId: Int = 0,
    val orderId: Long = 0L,
    val matchId:Int = 0,

    val userAnswer: String = "",
    val price: Double = -1.0,
    val userTradeQuantity: Long = 0L,
    @Contextual
    val createdAt: Instant = Instant.now(),
    val tradeResult: String = "",

    val questionText: String = "",
    val matchFormat: String = "T20",
    val matchTitle: String = "Ind vs Aus",
    val category: List<String>? = emptyList(),

    val opinionImageUrl: String? ="",
    @Contextual
    val opinionEndDate: Instant? = Instant.now(),
    val tradeStatus: Boolean = true,

    val totalTraders: Long = 0,
)

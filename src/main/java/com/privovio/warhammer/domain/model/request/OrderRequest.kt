/*
 * Holds an order a user places on a match answer: pulse, chosen answer, price, quantity and order
 * type.
 */
package com.privovio.warhammer.domain.model.request

import com.privovio.warhammer.domain.model.OrderType
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization can encode this class, and since every field has a default, absent keys
 * decode to zero, empty text or BUY.
 */
@Serializable
data class OrderRequest(
  var userId: Int = 0,
  var pulseId: Int = 0,
  var matchId: Int = 0,
  var userAnswer: String = "",
  var price: Double = 0.0,
  val answerTime: String = "",
  var quantity: Long = 0L,
  var orderType: OrderType = OrderType.BUY
)

/*
 * Carries only the identifier of the order to be cancelled.
 */
package com.privovio.warhammer.domain.model.request

data class CancelOrderRequest(
  val orderId: Long
)

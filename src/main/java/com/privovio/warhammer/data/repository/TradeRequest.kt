/*
 * Carries the pulse ids whose latest trade prices TradeRepository requests.
 */
package com.privovio.warhammer.data.repository

data class TradeRequest(
    val pulseIds: List<Int>
)

/*
 * Serializable snapshot of a two-option question with the wager placed on each option.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LiveTradePrice(
    val id: Int,
    val optionA: String,
    val optionB: String,
    val optionAWager: Double,
    val optionBWager: Double,
    val pulseQuestion: String
)

package com.privovio.warhammer.domain.model.hitscore

import java.math.BigDecimal

/**
 * A contest as the backend returns it; toDomain parses it into a Contest. prizeStructure is a
 * JSON-encoded PrizeStructure, and the times are ISO-8601 instants.
 */
data class ContestDto(
    val id: Int,
    val title: String,
    val matchTitle: String,
    val matchId: Int,
    val entryFee: String,
    val totalSlots: Int,
    val participants: Int,
    val maxEntries: Int,
    val isJackpot: Boolean,
    val platformFee: BigDecimal?,
    val status: String,
    val startTime: String,
    val endTime: String,
    val prizeStructure: String,
    val promoUsageType: String?,
    val promoUsageValue: String?,
    val promoUsageValueType: String?
)

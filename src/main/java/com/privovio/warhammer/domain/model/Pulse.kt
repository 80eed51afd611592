/*
 * Holds one pulse question for a match: two options, each with its wager and user count, plus
 * optional category, image and market prices. Only isActive is mutable, so it can be switched on
 * an existing instance.
 */
package com.privovio.warhammer.domain.model

import com.privovio.warhammer.domain.backend.QuestionType
import java.time.Instant

/**
 * Omitted arguments fall back to defaults: questionType becomes INVALID, and pulseEndDate becomes
 * the moment of construction.
 */
data class Pulse(
    val pulseId: Int,
    val matchId: Int,
    val questionDetails: String,
    val optionA: String,
    val optionAWager: Double,
    val optionB: String,
    val optionBWager: Double,
    val userACount: Long,
    val userBCount: Long,
    val category: List<String>? = listOf(),
    val pulseImageUrl: String? = "",
    val questionType: QuestionType = QuestionType.INVALID,
    val enabled: Boolean,
    val pulseEndDate: Instant = Instant.now(),
    val marketYesPrice: Double? = null,
    val marketNoPrice: Double? = null,
    val hasLiquidity: Boolean = false,
    var isActive: Boolean = true
)

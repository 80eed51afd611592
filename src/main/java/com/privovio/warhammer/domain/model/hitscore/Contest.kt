/*
 * Maps server contest DTOs into the Contest domain model, turning text fields into BigDecimal,
 * enum and Instant values. Optional fields such as the prize structure and promo settings fall
 * back to a default or null when they can't be parsed. Required fields are parsed with no guard,
 * and the list mapper drops any DTO whose mapping throws.
 */
package com.privovio.warhammer.domain.model.hitscore

import android.util.Log
import com.google.gson.Gson
import java.math.BigDecimal
import kotlinx.datetime.Instant

fun ContestDto.toDomain(): Contest {
    val gson = Gson()
    
    // If Gson can't parse the prize JSON, a default-constructed PrizeStructure is used so the
    // contest can still be built.
    val prizes = try {
        gson.fromJson(this.prizeStructure, PrizeStructure::class.java)
    } catch (e: Exception) {
        PrizeStructure() // Fallback
    }

    val pType = try {
        // Falls back to FULL when the type is missing or unrecognised
        this.promoUsageType?.uppercase()?.let { ContestPromoUsageType.valueOf(it) } ?: ContestPromoUsageType.FULL
    } catch (e: Exception) {
        Log.e("ContestMapping", "Failed to parse promoUsageType: $promoUsageType", e)
        ContestPromoUsageType.FULL
    }

    // A promo value that isn't a valid number is logged and left null rather than failing the
    // whole contest.
    val pValue = try {
        this.promoUsageValue?.let { BigDecimal(it) }
    } catch (e: Exception) {
        Log.e("ContestMapping", "Failed to parse promoUsageValue: $promoUsageValue", e)
        null
    }

    // Upper-casing lets the unit name match in any case; an unknown name is logged and becomes
    // null.
    val pUnit = try {
        this.promoUsageValueType?.uppercase()?.let { ContestPromoValueType.valueOf(it) }
    } catch (e: Exception) {
        Log.e("ContestMapping", "Failed to parse promoUsageValueType: $promoUsageValueType", e)
        null
    }
    
    val feeAmount = BigDecimal(this.entryFee)
    
    // Status, start time and end time are parsed with no fallback, so a bad value throws out to
    // the list mapper. The prize pool is slots times fee: 100 slots at 50 gives 5000.
    return Contest(
        id = this.id,
        name = this.title,
        matchTitle = this.matchTitle,
        entryFee = feeAmount,
        totalSlots = this.totalSlots,
        prizePool = this.totalSlots.toBigDecimal() * BigDecimal(this.entryFee),
        status = ContestStatus.valueOf(this.status.uppercase()),
        isJackpot = this.isJackpot,
        maxEntries = this.maxEntries,
        matchId = this.matchId,
        startTime = Instant.parse(this.startTime),
        endTime = Instant.parse(this.endTime),
        participants = this.participants,
        platformFee = this.platformFee,
        prizeStructure = prizes,
        promoUsageType = pType,
        promoUsageValue = pValue,
        promoUsageValueType = pUnit
    )
}

/**
 * Each DTO whose mapping throws is logged and skipped, so the result can be shorter than the
 * input.
 */
fun List<ContestDto>.toDomain(): List<Contest> = this.mapNotNull { dto ->
    try {
        dto.toDomain()
    } catch (e: Exception) {
        Log.e("ContestMapping", "Failed to map ContestDto ID ${dto.id}", e)
        null
    }
}

/**
 * If two predictions share a question ID, associate keeps the later answer.
 */
fun EntryWithContest.getPredictionsMap(): Map<Int, String> {
    return predictions.associate { it.questionId to it.answer }
}

/**
 * A prediction contest on a match. prizePool is what the flexible prizes are shares of; the promo
 * fields say how much of the entry fee the promotional balance may pay.
 */
data class Contest(
    val id: Int,
    val name: String,
    val matchTitle: String,
    val entryFee: BigDecimal,
    val totalSlots: Int,
    val prizePool: BigDecimal,
    val status: ContestStatus,
    val isJackpot: Boolean = false,
    val maxEntries: Int,
    val matchId: Int,
    val startTime: Instant,
    val endTime: Instant,
    val participants: Int,
    val platformFee: BigDecimal? = null,
    val prizeStructure: PrizeStructure,
    val promoUsageType: ContestPromoUsageType = ContestPromoUsageType.FULL,
    val promoUsageValue: BigDecimal? = null,
    val promoUsageValueType: ContestPromoValueType? = null
)

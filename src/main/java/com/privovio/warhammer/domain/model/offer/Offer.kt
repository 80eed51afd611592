package com.privovio.warhammer.domain.model.offer

/**
 * Data class representing an offer.
 * Models the details of a promotional offer, including its status,
 * validity period, trigger and reward.
 */
data class Offer(
    val id: Int,
    val title: String,
    val description: String,
    val offerCategory: String,
    val status: String,
    val priority: Int,
    val validFrom: String?,
    val validTo: String?,
    val triggerType: String,
    val triggerConditions: String,
    val targetUserSegment: String?,
    val maxUsesPerUser: Int,
    val maxTotalUses: Int,
    val currentTotalUses: Int,
    val rewardType: String,
    val rewardDetails: String,
    val resultingPromotionalTypeForWallet: String,
    val bonusExpiryDays: Int,
    val adminNotes: String?,
    val createdAt: String,
    val updatedAt: String
)

package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType

/**
 * requiredAmountToAdd is zero for JOIN and a positive whole amount otherwise.
 */
data class BalanceDecision(
    val action: Action,
    val requiredAmountToAdd: Int = 0,
    val promoUsageType: ContestPromoUsageType
)

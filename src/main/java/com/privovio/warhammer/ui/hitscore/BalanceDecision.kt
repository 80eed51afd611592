/*
 * Decides whether a contest can be joined from current balances or money must be added first,
 * returning the action, the shortfall as a whole number and the promo usage type passed in. The
 * usage type picks what pays: NONE uses deposit plus winning, CAPPED subtracts a promo share
 * limited by the promo balance before using deposit plus winning, FULL uses totalBalance. Every
 * branch clamps a negative shortfall to zero and rounds up.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType
import com.privovio.warhammer.domain.model.hitscore.ContestPromoValueType
import java.math.BigDecimal

/**
 * requiredAmountToAdd is 0 exactly when action is JOIN.
 */
data class BalanceDecision(
    val action: Action,
    val requiredAmountToAdd: Int = 0,
    val promoUsageType: ContestPromoUsageType
)

fun decideBalanceAction(
    contestFee: BigDecimal,
    promoUsageType: ContestPromoUsageType, // NONE, CAPPED, FULL
    promoValueType: ContestPromoValueType,
    promoValue: BigDecimal,                     // 25% → "25", or ₹50 → "50"
    deposit: BigDecimal,
    winning: BigDecimal,
    promoBalance: BigDecimal,
    totalBalance: BigDecimal
): BalanceDecision {

    val coinsBalance = deposit + winning

    return when (promoUsageType) {

        ContestPromoUsageType.CAPPED -> {

            // Promo covers part of the fee, limited by the available promo balance
            val promoContribution = when (promoValueType) {
                ContestPromoValueType.FIXED_AMOUNT -> promoValue.min(promoBalance)
                ContestPromoValueType.PERCENTAGE -> {
                    // Example: fee 40 with promoValue 25 gives 40 × 25 / 100 = 10, then lowered to
                    // the promo balance if that is smaller.
                    contestFee.multiply(promoValue).divide(BigDecimal(100)).min(promoBalance)
                }
                else -> BigDecimal.ZERO
            }

            val effectiveFee = contestFee - promoContribution
            // Example: effective fee 30.2 against 30 in coins leaves 0.2, which rounds up to 1.
            val required = (effectiveFee - coinsBalance).coerceAtLeast(BigDecimal.ZERO).setScale(0, java.math.RoundingMode.CEILING)

            // setScale(0) gives the scale of BigDecimal.ZERO, which this equals check needs
            // because BigDecimal equality compares scale too.
            if(required == BigDecimal.ZERO) BalanceDecision(
                Action.JOIN,
                requiredAmountToAdd = 0,
                promoUsageType
            )
            else BalanceDecision(
                Action.SHOW_BOTTOM_SHEET,
                requiredAmountToAdd = required.toInt(),
                promoUsageType
            )
        }

        ContestPromoUsageType.NONE -> {
            val required = (contestFee - coinsBalance).coerceAtLeast(BigDecimal.ZERO).setScale(0, java.math.RoundingMode.CEILING)

            if(required == BigDecimal.ZERO) BalanceDecision(
                Action.JOIN,
                requiredAmountToAdd = 0,
                promoUsageType
            )
            else BalanceDecision(
                Action.SHOW_BOTTOM_SHEET,
                requiredAmountToAdd = required.toInt(),
                promoUsageType
            )
        }

        ContestPromoUsageType.FULL -> {
            // Only totalBalance counts here; deposit, winning and promoBalance are ignored.
            val required = (contestFee - totalBalance).coerceAtLeast(BigDecimal.ZERO).setScale(0, java.math.RoundingMode.CEILING)

            if(required == BigDecimal.ZERO) BalanceDecision(
                Action.JOIN,
                requiredAmountToAdd = 0,
                promoUsageType
            )
            else BalanceDecision(
                Action.SHOW_BOTTOM_SHEET,
                requiredAmountToAdd = required.toInt(),
                promoUsageType
            )
        }
    }
}

/*
 * Decides, on a join click, whether the user can pay a contest's entry fee or must first deposit
 * money. It reads the contest's promo rules and the user's balances. It then writes the promo
 * type, the usable promo amount and any shortfall into shared Compose state for the screen to
 * read. Finally it either calls onClick to join or opens the deposit bottom sheet.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableState
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType
import com.privovio.warhammer.domain.model.hitscore.ContestPromoValueType
import java.math.BigDecimal

// Works out how much is still due after promo and wallet balances; joins right away
// when nothing is due, otherwise asks for a deposit of the rounded-up amount.
internal class JoinOrDepositAction(
    private val contest: Contest,
    private val user: Hit11User?,
    private val deposit: BigDecimal,
    private val winning: BigDecimal,
    private val onClick: () -> Unit,
    private val promoUsageTypeForContest: MutableState<ContestPromoUsageType>,
    private val promoUsable: MutableState<BigDecimal>,
    private val requiredAmountToPay: MutableState<Int>,
    private val showBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A contest with no promo value is treated as allowing zero promo.
        val promoUsage =
            contest.promoUsageValue
                ?: BigDecimal.ZERO
        // Without a user, the promo balance counts as zero, so CAPPED contests get no discount.
        val userPromoBalance =
            if (user != null) {
                BigDecimal(user.promotionalBalance.toString())
            } else {
                BigDecimal.ZERO
            }
        var entryFee = contest.entryFee
        // Only CAPPED, NONE and FULL are acted on. Any other usage type neither joins nor opens
        // the sheet, and no state is written.
        when (contest.promoUsageType) {
            ContestPromoUsageType.CAPPED -> {
                promoUsageTypeForContest.value = ContestPromoUsageType.CAPPED
                when (contest.promoUsageValueType) {
                    // The discount is the smaller of the contest's fixed cap and the user's promo
                    // balance. For example, a cap of 20 with a balance of 15 takes 15 off the fee.
                    ContestPromoValueType.FIXED_AMOUNT -> {
                        val usable =
                            promoUsage.min(
                                userPromoBalance,
                            )
                        promoUsable.value = usable
                        entryFee =
                            entryFee.subtract(
                                usable,
                            )
                    }
                    ContestPromoValueType.PERCENTAGE -> {
                        // The discount is a percentage of the entry fee, capped by the promo
                        // balance. For example, a fee of 50 at 10% allows 5. Dividing by 100
                        // always terminates, so the unscaled divide cannot throw.
                        val pct =
                            entryFee
                                .multiply(
                                    promoUsage,
                                )
                                .divide(
                                    BigDecimal(
                                        100,
                                    ),
                                )
                        val usable =
                            pct
                                .min(
                                    userPromoBalance,
                                )
                        promoUsable.value = usable
                        entryFee =
                            entryFee.subtract(
                                usable,
                            )
                    }
                    else -> {}
                }
                // Only deposit and winning balances count here, because the promo share has
                // already been taken off the entry fee.
                val totalAvailable =
                    deposit
                        .add(
                            winning,
                        )
                val rawDue =
                    entryFee
                        .subtract(
                            totalAvailable,
                        )
                // A negative shortfall becomes zero, and a fractional one is rounded up to whole
                // units. For example, 12.30 due becomes 13.
                val amountDue =
                    rawDue
                        .coerceAtLeast(
                            BigDecimal.ZERO,
                        )
                        .setScale(
                            0,
                            java.math.RoundingMode.CEILING,
                        )
                // BigDecimal equality also compares scale. The setScale(0) above turns a zero like
                // 0.00 into plain 0, so this check still matches.
                if (amountDue == BigDecimal.ZERO) {
                    onClick()
                } else {
                    // The value is already a whole number, so toInt loses no fraction.
                    requiredAmountToPay.value = amountDue.toInt()
                    showBottomSheet.value = true
                }
            }
            // With no promo, promoUsable is left as it was and only deposit plus winning is
            // checked.
            ContestPromoUsageType.NONE -> {
                promoUsageTypeForContest.value = ContestPromoUsageType.NONE
                val totalAvailable =
                    deposit
                        .add(
                            winning,
                        )
                val rawDue =
                    entryFee
                        .subtract(
                            totalAvailable,
                        )
                val amountDue =
                    rawDue
                        .coerceAtLeast(
                            BigDecimal.ZERO,
                        )
                        .setScale(
                            0,
                            java.math.RoundingMode.CEILING,
                        )
                if (amountDue == BigDecimal.ZERO) {
                    onClick()
                } else {
                    requiredAmountToPay.value = amountDue.toInt()
                    showBottomSheet.value = true
                }
            }
            ContestPromoUsageType.FULL -> {
                promoUsageTypeForContest.value = ContestPromoUsageType.FULL
                // Under FULL, the whole contest promo value is recorded as usable, without
                // limiting it to the user's promo balance. The entry fee is not reduced by it.
                promoUsable.value = contest.promoUsageValue ?: BigDecimal.ZERO
                val balance: BigDecimal =
                    if (user != null) {
                        // The user's totalBalance is used here instead of the deposit and winning
                        // arguments. Without a user, the whole fee is due.
                        BigDecimal(user.totalBalance.toString())
                    } else {
                        BigDecimal.ZERO
                    }
                val rawDue: BigDecimal =
                    entryFee
                        .subtract(
                            balance,
                        )
                val amountDue: BigDecimal =
                    rawDue
                        .coerceAtLeast(
                            BigDecimal.ZERO,
                        )
                        .setScale(
                            0,
                            java.math.RoundingMode.CEILING,
                        )
                if (amountDue == BigDecimal.ZERO) {
                    onClick()
                } else {
                    requiredAmountToPay.value = amountDue.toInt()
                    showBottomSheet.value = true
                }
            }
            else -> {}
        }
    }
}

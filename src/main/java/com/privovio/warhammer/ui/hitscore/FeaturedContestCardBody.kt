/*
 * Draws a card that explains how a contest's entry fee may be paid, with rows chosen by the
 * contest's promo usage type. The class holds one contest, and its composable invoke operator
 * always draws a title and a header divider first. It then draws one of three layouts. FULL and
 * CAPPED both show bonus, deposit and winnings rows and then a summary line. NONE shows only a
 * centered summary. In the CAPPED layout the bonus text is built from the promo value and its
 * value type. No state is kept between calls, so each recomposition reads the contest's fields
 * again.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.R
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType
import com.privovio.warhammer.domain.model.hitscore.ContestPromoValueType
import com.privovio.warhammer.ui.theme.greenButtonColor
import com.privovio.warhammer.util.formatToCurrency
import java.math.BigDecimal

/**
 * Wraps one contest so the card can be drawn by invoking the object; the contest is only read
 * here, never changed.
 */
internal class FeaturedContestCardBody(private val contest: Contest) {
    @Composable
    public operator fun invoke() {
        // The width is capped at 280dp but may still shrink below it. The shadow uses the same 8dp
        // rounded shape as the card, so the shadow's outline follows the rounded corners.
        val contestModifier = Modifier
            .widthIn(max = 280.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(8.dp),
            )
        // The surface color comes from the theme, so the card follows light or dark schemes
        // without any change here.
        Card(
            modifier = contestModifier,
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            // The 12dp inner padding, together with the 6dp spacing below, sets every gap between
            // the title, the rows and the dividers.
            val columnModifier = Modifier.padding(12.dp)
            Column(
                modifier = columnModifier,
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is a literal rather than a string resource, so it stays the same in
                // every locale.
                Text(
                    text = "Entry Fee Info",
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // The header and closing dividers use alpha 0.5, and the separator between the
                // bonus row and the other rows uses 0.2, so the outer dividers look stronger than
                // the inner one.
                val headerDividerColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
                Divider(
                    color = headerDividerColor,
                )
                val usageType = contest.promoUsageType
                // This small label style is shared by the FULL and CAPPED summaries; the NONE
                // branch uses bodySmall instead.
                val summaryTextType = MaterialTheme.typography.labelSmall
                // Both values are declared without an initializer, and each branch assigns them
                // once before its summary Text reads them; Kotlin's definite-assignment check
                // enforces this.
                val summaryTextMessage: String
                val summaryTextColor: Color
                // Rows shown depend on how the promo balance may be used for the entry fee
                when (usageType) {
                    // FULL shows a fixed bonus message with no numbers, because nothing from the
                    // contest's usage value is read in this branch.
                    ContestPromoUsageType.FULL -> {
                        val fullBonusMessage = stringResource(R.string.entry_info_promo_full)
                        BalanceInfoRow(
                            icon = Icons.Default.Star,
                            iconTint = MaterialTheme.colorScheme.secondary,
                            label = "Bonus",
                            value = fullBonusMessage,
                        )
                        // This lighter divider sets the bonus row apart from the deposit and
                        // winnings rows that follow.
                        val firstDividerColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f)
                        Divider(
                            color = firstDividerColor,
                        )
                        // The deposit and winnings rows are the same in the FULL and CAPPED
                        // branches; only the bonus row and the summary differ.
                        BalanceInfoRow(
                            icon = Icons.Default.AccountBalance,
                            iconTint = MaterialTheme.colorScheme.primary,
                            label = "Deposit",
                            value = stringResource(R.string.deposit_text),
                        )
                        BalanceInfoRow(
                            icon = Icons.Default.EmojiEvents,
                            iconTint = greenButtonColor,
                            label = "Winnings",
                            value = stringResource(R.string.winnings_text),
                        )
                        val secondDividerColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
                        Divider(
                            color = secondDividerColor,
                        )
                        summaryTextMessage = stringResource(R.string.entry_summary_promo_full)
                        summaryTextColor = MaterialTheme.colorScheme.onSurfaceVariant
                        // An unmodified Modifier here means no extra padding, unlike the 8dp
                        // vertical padding in the NONE branch.
                        val summaryTextModifier = Modifier
                        Text(
                            text = summaryTextMessage,
                            modifier = summaryTextModifier,
                            color = summaryTextColor,
                            style = summaryTextType,
                        )
                    }
                    // CAPPED builds its bonus text from the contest's usage value and value type.
                    ContestPromoUsageType.CAPPED -> {
                        // A missing usage value becomes zero instead of failing, so the capped
                        // message still renders, with a zero amount or percentage.
                        val promoValue = contest.promoUsageValue ?: BigDecimal.ZERO
                        val valueTypeInfo = contest.promoUsageValueType
                        // Any value type other than FIXED_AMOUNT or PERCENTAGE, including null,
                        // falls to the invalid-capped message.
                        val cappedBonusMessage = when (valueTypeInfo) {
                            // A fixed cap is passed through formatToCurrency before it is inserted
                            // into the resource string.
                            ContestPromoValueType.FIXED_AMOUNT -> stringResource(
                                R.string.entry_info_promo_capped_fixed,
                                promoValue.formatToCurrency(),
                            )
                            // toInt drops the fraction without rounding, so a value of 12.75 is
                            // shown as 12.
                            ContestPromoValueType.PERCENTAGE -> stringResource(
                                R.string.entry_info_promo_capped_percent,
                                promoValue.toInt(),
                            )
                            else -> stringResource(R.string.entry_info_promo_capped_invalid)
                        }
                        // The "(Capped)" label marks this branch's bonus row apart from the FULL
                        // branch's plain "Bonus".
                        BalanceInfoRow(
                            icon = Icons.Default.Star,
                            iconTint = MaterialTheme.colorScheme.secondary,
                            label = "Bonus (Capped)",
                            value = cappedBonusMessage,
                        )
                        val middleCappedDividerColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f)
                        Divider(
                            color = middleCappedDividerColor,
                        )
                        BalanceInfoRow(
                            icon = Icons.Default.AccountBalance,
                            iconTint = MaterialTheme.colorScheme.primary,
                            label = "Deposit",
                            value = stringResource(R.string.deposit_text),
                        )
                        BalanceInfoRow(
                            icon = Icons.Default.EmojiEvents,
                            iconTint = greenButtonColor,
                            label = "Winnings",
                            value = stringResource(R.string.winnings_text),
                        )
                        // This closing divider matches the header's 0.5 alpha and separates the
                        // rows from the summary text.
                        val lastCappedDividerColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
                        Divider(
                            color = lastCappedDividerColor,
                        )
                        summaryTextMessage = stringResource(R.string.entry_summary_promo_capped)
                        summaryTextColor = MaterialTheme.colorScheme.onSurfaceVariant
                        val cappedSummaryModifier = Modifier
                        Text(
                            text = summaryTextMessage,
                            modifier = cappedSummaryModifier,
                            color = summaryTextColor,
                            style = summaryTextType,
                        )
                    }
                    // NONE draws no balance rows and no dividers after the header; only a centered
                    // explanatory line follows.
                    ContestPromoUsageType.NONE -> {
                        summaryTextMessage = stringResource(R.string.entry_summary_promo_none)
                        summaryTextColor = MaterialTheme.colorScheme.onSurfaceVariant
                        // The 8dp vertical padding gives the lone summary some space, since no
                        // rows surround it here.
                        val noneSummaryTextModifier = Modifier.padding(vertical = 8.dp)
                        Text(
                            text = summaryTextMessage,
                            modifier = noneSummaryTextModifier,
                            color = summaryTextColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

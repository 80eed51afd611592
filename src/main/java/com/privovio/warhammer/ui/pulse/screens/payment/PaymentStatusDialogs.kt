/*
 * Shows the success dialog that follows a payment, built from one PaymentResult. SuccessfulPayment
 * first works out the deposited amount, an offer bonus that counts only when offerApplied is true,
 * and their sum. It then stacks a header, a Lottie animation, the amount rows, an optional bonus
 * line, a banner, a button and a footer with order, payment and method details. decodeUrl and
 * formatBonusType clean the offer title and bonus type for display, and AmountDetailRow and
 * FooterDetailText give the rows a shared style. The two previews render one case with an offer
 * and one without.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.warhammer.R
import com.privovio.warhammer.domain.PaymentResult
import com.privovio.warhammer.ui.theme.tagGreen
import com.privovio.warhammer.ui.theme.white

import java.net.URLDecoder

/**
 * Null input gives null output. Otherwise the text is URL-decoded as UTF-8, so "%20" and '+' both
 * become spaces. If decoding throws, for example on a malformed escape such as "%zz", the raw
 * input is returned unchanged.
 */
fun decodeUrl(text: String?): String? {
    return try {
        text?.let { URLDecoder.decode(it, "UTF-8") }
    } catch (e: Exception) { text }
}

/**
 * Lowercases the text, turns underscores into spaces, splits on single spaces and capitalises the
 * first character of each word: "Bonus_Bucks" becomes "bonus bucks" and then "Bonus Bucks".
 * Consecutive separators produce empty words that are kept, so the spacing survives, and an empty
 * input returns an empty string.
 */
fun formatBonusType(rawType: String): String {
    return rawType.lowercase().replace('_', ' ').split(' ').joinToString(" ") { word ->
        word.replaceFirstChar { it.uppercaseChar() }
    }
}

@Composable
fun SuccessfulPayment(paymentResult: PaymentResult, onDismiss: () -> Unit) {
    // The delegated composition is null until the raw resource has loaded, and LottieAnimation
    // draws nothing while it is null.
    val animGold by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animated_gold))

    // A missing amount is treated as zero, so the rows and the total still render.
    val baseAmountDeposited = paymentResult.amount ?: 0.0
    // The bonus counts only when offerApplied is true and offerBonusAmount is non-null; in every
    // other case it is 0.0, so it never adds to the total without an applied offer.
    val offerBonus = paymentResult.offerBonusAmount
        ?.takeIf { paymentResult.offerApplied }
        ?: 0.00

    // With the offer preview's values, 2.00 + 0.30 gives 2.30.
    val totalAmountAdded = baseAmountDeposited + offerBonus

    // Turning off the platform default width lets the card stretch across the screen, minus the
    // card's own 8dp horizontal padding.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        val cShape = RoundedCornerShape(12.dp)
        val cColor = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)
        val cElevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            shape = cShape,
            colors = cColor,
            elevation = cElevation
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header
                Text(
                    text = "Awesome!",
                    style = MaterialTheme.typography.headlineMedium.copy(fontSize = 28.sp),
                    color = MaterialTheme.colorScheme.secondary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "Payment Successful!",
                    style = MaterialTheme.typography.headlineSmall.copy(fontSize = 22.sp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // Lottie Animation
                LottieAnimation(
                    composition = animGold,
                    modifier = Modifier.size(100.dp),
                    iterations = 100
                )

                Spacer(Modifier.height(8.dp))

                // Amount Details
                val amountRowTextColor = white

                // toInt truncates the amount to whole rupees, so 2.00 shows as ₹2 and 2.99 would
                // also show as ₹2.
                AmountDetailRow(
                    label = "Amount Deposited:",
                    value = "₹${baseAmountDeposited.toInt()}",
                    labelColor = amountRowTextColor,
                    valueColor = amountRowTextColor,
                    labelFontSize = 16.sp,
                    valueFontSize = 16.sp
                )

                // The bonus line appears only for a positive bonus with an applied offer; in the
                // no-offer case offerBonus is 0.0, so the line is skipped.
                if (offerBonus != null && offerBonus > 0.00 && paymentResult.offerApplied) {
                    // A null title falls back to "Bonus"; a title that fails to decode is shown as
                    // it was received.
                    val offerName = decodeUrl(paymentResult.offerTitle) ?: "Bonus"
                    // A missing bonus type also falls back to "Bonus", which formatBonusType
                    // leaves unchanged.
                    val bonusType = formatBonusType(paymentResult.offerBonusType ?: "Bonus")
                    // Truncation applies here too, so the preview's 0.30 becomes 0.
                    val bonusValueAmount = offerBonus.toInt()

                    // Builds two spans on one line: the offer name in the row colour, then the
                    // bonus in bold tagGreen. The offer preview renders "V2V: " followed by "+ 0
                    // Bonus Bucks!".
                    val bonusText = buildAnnotatedString {
                        withStyle(style = SpanStyle(color = amountRowTextColor, fontSize = 16.sp)) {
                            append("$offerName: ")
                        }
                        withStyle(style = SpanStyle(color = tagGreen, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                            append("+ $bonusValueAmount $bonusType!")
                        }
                    }
                    Text(text = bonusText, modifier = Modifier.padding(vertical = 4.dp), textAlign = TextAlign.Center)
                }

                // The total is truncated the same way: 2.30 is shown as ₹2.
                AmountDetailRow(
                    label = "Total Amount Added To Your Wallet:",
                    value = "₹${totalAmountAdded.toInt()}",
                    labelColor = MaterialTheme.colorScheme.secondary,
                    valueColor = MaterialTheme.colorScheme.secondary,
                    labelFontSize = 16.sp,
                    valueFontSize = 14.sp,
                    valueFontWeight = FontWeight.Bold
                )

                Spacer(Modifier.height(6.dp))

                // Banner Text
                Text(
                    text = "Your bonus has been added to your Promo Balance, ready for more predictions!",
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                    color = amountRowTextColor.copy(alpha = 0.8f),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(8.dp))

                // Dismiss button
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
                ) {
                    Text("Copy Referral Code")
                }

                Spacer(Modifier.height(12.dp))

                // Footer
                Divider(color = amountRowTextColor.copy(alpha = 0.2f), thickness = 1.dp)
                Spacer(Modifier.height(12.dp))

                // SpaceBetween spreads up to three footer entries across the row; the payment ID
                // and method entries are left out when their values are null.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    FooterDetailText("Order ID: ${paymentResult.orderId}")
                    paymentResult.paymentId?.let { FooterDetailText("Payment ID: $it") }
                    paymentResult.paymentType?.let {
                        // Only the first character is uppercased and the rest is kept as it is, so
                        // "card" becomes "Card" and "APP_UPI" stays "APP_UPI".
                        val formattedMethod = it.first().uppercaseChar() + it.substring(1)
                        FooterDetailText("Method: $formattedMethod")
                    }
                }
            }
        }
    }
}

/**
 * Centres the label and value together on one full-width row, with an 8dp gap after the label.
 * Both font sizes can be set, but only the value's weight can change; the label always uses the
 * default weight.
 */
@Composable
private fun AmountDetailRow(
    label: String,
    value: String,
    labelColor: Color,
    valueColor: Color,
    labelFontSize: TextUnit = 16.sp,
    valueFontSize: TextUnit = 16.sp,
    valueFontWeight: FontWeight = FontWeight.Normal
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            fontSize = labelFontSize,
            color = labelColor,
            modifier = Modifier.padding(end = 8.dp)
        )
        Text(
            text = value,
            fontSize = valueFontSize,
            fontWeight = valueFontWeight,
            color = valueColor
        )
    }
}

/**
 * Renders a small 8sp caption in 70%-opacity white, centred, with 2dp padding on each side so
 * neighbouring entries do not touch.
 */
@Composable
fun FooterDetailText(text: String) {
    Text(
        text = text,
        fontSize = 8.sp,
        color = white.copy(alpha = 0.7f),
        modifier = Modifier.padding(horizontal = 2.dp),
        textAlign = TextAlign.Center
    )
}

/**
 * Renders a 2.00 payment with an applied 0.30 offer. The bonus line is shown, and both the deposit
 * and the total read ₹2 after truncation.
 */
@Preview(showBackground = true, backgroundColor = 0xFF330033)
@Composable
fun SuccessfulPaymentStyledPreview_WithOffer() {
    MaterialTheme {
        SuccessfulPayment(
            paymentResult = PaymentResult(
                orderId = "test_order_id",
                paymentId = "test_payment_id",
                amount = 2.00,
                paymentType = "APP_UPI",
                status = "SUCCESS",
                offerApplied = true,
                offerTitle = "V2V",
                offerBonusType = "Bonus_Bucks",
                offerBonusAmount = 0.30
            ),
            onDismiss = {}
        )
    }
}

/**
 * Renders the same payment with no offer. The bonus is 0.0, so there is no bonus line and the
 * total equals the deposit, ₹2.
 */
@Preview(showBackground = true, backgroundColor = 0xFF330033)
@Composable
fun SuccessfulPaymentStyledPreview_NoOffer() {
    MaterialTheme {
        SuccessfulPayment(
            paymentResult = PaymentResult(
                orderId = "test_order_id",
                paymentId = "test_payment_id",
                amount = 2.00,
                paymentType = "APP_UPI",
                status = "SUCCESS",
                offerApplied = false
            ),
            onDismiss = {}
        )
    }
}

/*
 * Supplies the add-money screen's parts, including the bonus a deposit earns. Offers carry their
 * trigger conditions and reward details as JSON text, which one shared Gson parses into
 * TriggerConditions and RewardDetails. Of the active deposit offers whose conditions accept the
 * amount, the one ranked highest by OffersByPriority supplies the reward. If that offer's reward
 * details fail to parse, the bonus is zero even when another offer would pay. The other
 * composables draw the amount entry, quick-add tiles, a ten-minute offer, a player count, a
 * security line and a coupon sheet; the quick-add grid writes into a caller's
 * MutableState<String>, and the sheet closes through the isOpen state it is given.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.privovio.warhammer.domain.model.offer.Offer
import com.privovio.warhammer.ui.theme.green
import java.math.BigDecimal

/**
 * Created once when the file loads and reused by both parsers.
 */
private val gson = Gson()

/** The offer's trigger conditions (a JSON text on the offer), or null when they don't parse. */
fun parseTriggerConditions(offer: Offer): TriggerConditions? =
    runCatching { gson.fromJson(offer.triggerConditions, TriggerConditions::class.java) }.getOrNull()

/**
 * runCatching turns any parse failure, whether malformed JSON or the wrong shape, into null, so a
 * bad offer is passed over instead of throwing.
 */
private fun parseRewardDetails(offer: Offer): RewardDetails? =
    runCatching { gson.fromJson(offer.rewardDetails, RewardDetails::class.java) }.getOrNull()

/**
 * The bonus a deposit of paymentAmount earns: the reward of the highest-priority active deposit
 * offer whose trigger conditions accept the amount, zero when none does.
 */
fun calculateDepositBonus(paymentAmount: BigDecimal, offers: List<Offer>): BigDecimal =
    offers.filter { offer ->
        offer.status.equals("ACTIVE", ignoreCase = true) && offer.offerCategory.equals("DEPOSIT", ignoreCase = true) &&
            parseTriggerConditions(offer)?.isApplicable(paymentAmount) == true
    }.maxWithOrNull(OffersByPriority())
        ?.let { parseRewardDetails(it)?.calculateReward(paymentAmount) }
        ?: BigDecimal.ZERO

@Composable
fun EnterAmountField(amount: String, onAmountChange: (String) -> Unit) {
    // KeyboardType.Number only picks the keyboard. Any text still reaches onAmountChange
    // unchecked, so callers must parse it.
    OutlinedTextField(
        value = amount,
        onValueChange = onAmountChange,
        label = { Text("Enter amount") },
        prefix = { Text("₹") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun AddAmountCashbackText(amount: Int, bonus: Int) {
    // Shown only when both values are positive; zero or negative values render nothing.
    if (amount > 0 && bonus > 0) Text("Add ₹$amount and get ₹$bonus bonus", color = green, fontWeight = FontWeight.SemiBold)
}

@Composable
fun OffersAndCouponsHeader(onClick: () -> Unit, totalOffers: Int, eligibleOffers: Int) {
    // The whole card is clickable. The counts are shown as given, so 2 and 5 read "2 of 5
    // available".
    OutlinedCard(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative, since the text beside it
            // names the card.
            Icon(Icons.Default.LocalOffer, contentDescription = null)
            Spacer(Modifier.width(12.dp))
            Text("Offers & Coupons", Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
            Text("$eligibleOffers of $totalOffers available", style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Each grid cell takes one pair of amount and optional bonus. A tap writes the amount as text into
 * the state and ignores the bonus, so (500, 50) sets "500".
 */
fun LazyGridScope.addMoneyQuickAddItems(items: List<Pair<Int, Int?>>, amount: MutableState<String>) {
    items(items.size) { index ->
        QuickAddItem(items[index].first, items[index].second, Modifier.fillMaxWidth()) { value, _ -> amount.value = value.toString() }
    }
}

/** A quick amount, with the bonus it earns when there is one. */
@Composable
fun QuickAddItem(amount: Int, bonusValue: Int?, modifier: Modifier, onClick: (Int, Int?) -> Unit) {
    // Both the amount and the bonus go to onClick, which decides what to keep.
    OutlinedCard(modifier.clickable { onClick(amount, bonusValue) }) {
        Column(Modifier.padding(12.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("₹$amount", fontWeight = FontWeight.Bold)
            // When bonusValue is null, no bonus line is drawn.
            bonusValue?.let { Text("+₹$it bonus", color = green, style = MaterialTheme.typography.labelSmall) }
        }
    }
}

/** A deposit suggestion with its bonus, with a ten-minute countdown. */
@Composable
fun TimedOfferCard(advertisedAmount: Int, bonusAmount: Int, onSelect: (Int, Int) -> Unit) {
    // Starts at 600 seconds. remember keeps the value through recompositions, but it starts over
    // if the card leaves the composition and comes back.
    var secondsLeft by remember { mutableIntStateOf(10 * 60) }
    // Runs once per entry into composition. It ticks once a second, stops at 0 and is cancelled
    // when the card leaves.
    LaunchedEffect(Unit) {
        while (secondsLeft > 0) {
            kotlinx.coroutines.delay(1000)
            secondsLeft--
        }
    }
    // Selection does not depend on the countdown, so the card stays clickable after it reaches
    // 00:00.
    Card(Modifier.fillMaxWidth().clickable { onSelect(advertisedAmount, bonusAmount) }) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Add ₹$advertisedAmount", fontWeight = FontWeight.Bold)
                if (bonusAmount > 0) Text("Get ₹$bonusAmount bonus", color = green)
            }
            // Minutes and seconds, each zero-padded: 125 seconds left shows "02:05".
            Text("%02d:%02d".format(secondsLeft / 60, secondsLeft % 60), fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
fun SocialProof() {
    val context = LocalContext.current
    var count by remember { mutableIntStateOf(0) }
    // The count is fetched once per entry into composition, inside the effect's coroutine.
    LaunchedEffect(Unit) { count = SocialProofStore.getPlayerCount(context) }
    // Until the count is above zero, including a count of 0, the line stays hidden.
    if (count > 0) Text("$count players added money today", Modifier.fillMaxWidth(), style = MaterialTheme.typography.bodySmall)
}

@Composable
fun SecurityBanner() {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Lock, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("100% secure payments", style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun BottomSheetContent(offers: List<Offer>, isOpen: MutableState<Boolean>) {
    // Both the dismiss action and the select handler are built from the same isOpen state; the
    // offers pass through unchanged.
    CouponBottomSheet(offers, DismissSheetAction(isOpen), CouponSelectedHandler(isOpen))
}

@Composable
fun CouponBottomSheet(offers: List<Offer>, onDismiss: () -> Unit, onSelectCoupon: (Offer) -> Unit) {
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Offers & Coupons", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // Close only runs onDismiss; the sheet does not change its own visibility.
            IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = "Close") }
        }
        // heightIn caps the list at 480dp, so a long offer list scrolls inside the sheet instead
        // of growing it.
        LazyColumn(Modifier.heightIn(max = 480.dp)) {
            // Keying by offer id keeps each row tied to its offer when the list changes. Ids must
            // be unique, since LazyColumn rejects duplicate keys. CouponItemContent's result is
            // invoked with the item scope and the index.
            items(offers.size, key = { offers[it].id }) { CouponItemContent(offers, onSelectCoupon)(this, it) }
        }
    }
}

@Composable
fun CouponItem(offer: Offer, onClick: () -> Unit) {
    // The whole card is clickable, so the handler runs on any tap on it.
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(12.dp)) {
            Text(offer.title, fontWeight = FontWeight.Bold)
            Text(offer.description, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun EmptyOffersPlaceholder() {
    Text("No offers available right now", Modifier.fillMaxWidth().padding(32.dp), style = MaterialTheme.typography.bodyLarge)
}

/*
 * Draws one pulse as a card with two option buttons and carries a trade from choice to outcome.
 * PulseTile keeps two pieces of local state: which option's sheet is open, and whether a
 * submission from this tile awaits its result. A tap sets the option, which opens TradeSheet.
 * Submitting closes the sheet, raises the submitted flag and hands an OrderRequest up.
 * OrderResultDialog then follows whatever orderSubmissionState the caller passes back in, until it
 * is dismissed. The buttons and the sheet price each side the same way: the market price when
 * present, else the option's wager.
 */
package com.privovio.warhammer.ui.pulse.screens.pulse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.domain.model.OrderType
import com.privovio.warhammer.domain.model.Pulse
import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.ui.theme.green
import com.privovio.warhammer.ui.theme.red
import com.privovio.warhammer.viewmodel.state.OrderSubmissionState
import java.time.Instant
import kotlin.math.roundToLong

/**
 * A pulse: its question, its Yes and No prices and how many trade each side. Tapping Yes or No
 * opens the trade sheet, where the price and quantity are set and the order is submitted; the
 * submission's outcome then shows in a dialog. A wallet that cannot pay offers Add Money instead.
 */
@Composable
fun PulseTile(
    pulse: Pulse,
    user: Hit11User?,
    match: Match?,
    onAddMoney: () -> Unit,
    orderSubmissionState: OrderSubmissionState,
    onSubmitOrder: (OrderRequest) -> Unit,
    onViewTrades: () -> Unit,
    onDismissOrderStatus: () -> Unit,
    onPulseClick: () -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    // Null means no sheet is open; a non-null value both opens the sheet and names the option it
    // opens on.
    var sheetOption by remember { mutableStateOf<String?>(null) }
    // Only this tile's own submission raises the flag, so the dialog appears here only after this
    // tile has submitted, whatever orderSubmissionState holds.
    var submitted by remember { mutableStateOf(false) }

    // An explicit onClick wins over onPulseClick. The option buttons handle their own taps, so
    // they open the sheet without also firing the card click.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clickable { (onClick ?: onPulseClick)() },
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(pulse.questionDetails, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            // For example, userACount 12 and userBCount 30 with a match of IND vs AUS reads "42
            // traders • IND vs AUS"; with no match it reads only "42 traders".
            Text(
                "${pulse.userACount + pulse.userBCount} traders" + (match?.let { " • ${it.team1ShortName} vs ${it.team2ShortName}" } ?: ""),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A live market price overrides the option's wager. The sheet's option switch
                // below uses the same fallback, so the button and the sheet show the same price.
                val yes = pulse.marketYesPrice ?: pulse.optionAWager
                val no = pulse.marketNoPrice ?: pulse.optionBWager
                // Both sides are disabled while the pulse is not active, so no sheet can open for
                // it.
                Button(
                    onClick = { sheetOption = pulse.optionA },
                    enabled = pulse.isActive,
                    colors = ButtonDefaults.buttonColors(containerColor = green),
                    modifier = Modifier.weight(1f),
                ) { Text("${pulse.optionA} ₹$yes") }
                Button(
                    onClick = { sheetOption = pulse.optionB },
                    enabled = pulse.isActive,
                    colors = ButtonDefaults.buttonColors(containerColor = red),
                    modifier = Modifier.weight(1f),
                ) { Text("${pulse.optionB} ₹$no") }
            }
        }
    }

    // An OrderRequest needs user.id and the cost check needs the user's balance, so without a user
    // the tap is dropped and no sheet opens.
    sheetOption?.let { option ->
        if (user == null) {
            // Nobody to trade for until the wallet has loaded.
            sheetOption = null
        } else {
            // Every exit clears sheetOption first, so the sheet closes before Add Money runs or
            // the order goes up.
            TradeSheet(
                pulse = pulse,
                user = user,
                option = option,
                onDismiss = { sheetOption = null },
                onAddMoney = {
                    sheetOption = null
                    onAddMoney()
                },
                onSubmit = { request ->
                    sheetOption = null
                    submitted = true
                    onSubmitOrder(request)
                },
            )
        }
    }

    // Any state other than Success or Error, Idle included, shows a spinner. Both exits clear the
    // flag and call onDismissOrderStatus; View trades then also calls onViewTrades, in that order.
    if (submitted) {
        OrderResultDialog(
            state = orderSubmissionState,
            onViewTrades = {
                submitted = false
                onDismissOrderStatus()
                onViewTrades()
            },
            onDismiss = {
                submitted = false
                onDismissOrderStatus()
            },
        )
    }
}

/**
 * The trade sheet: the option (switchable), the price, a quantity from the slider or typed in,
 * what the order costs and what it pays if it wins (₹10 a unit).
 */
@Composable
private fun TradeSheet(
    pulse: Pulse,
    user: Hit11User,
    option: String,
    onDismiss: () -> Unit,
    onAddMoney: () -> Unit,
    onSubmit: (OrderRequest) -> Unit,
) {
    // Keyed on pulseId and the opening option, so a different pulse, or reopening on the other
    // side, builds fresh state seeded through validateQuantity(1L). Switching sides inside the
    // sheet changes currentOption but not this key, so the same state object is kept.
    val sheet = remember(pulse.pulseId, option) { TradeSheetState(pulse, option, user).apply { validateQuantity(1L) } }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(pulse.questionDetails, style = MaterialTheme.typography.titleMedium)
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                // Index 0 is option A with the Yes price and index 1 is option B with the No
                // price. A tap sets the option before calling updatePrice.
                listOf(pulse.optionA, pulse.optionB).forEachIndexed { index, choice ->
                    SegmentedButton(
                        selected = sheet.currentOption == choice,
                        onClick = {
                            sheet.currentOption = choice
                            sheet.updatePrice(if (index == 0) pulse.marketYesPrice ?: pulse.optionAWager else pulse.marketNoPrice ?: pulse.optionBWager)
                        },
                        shape = SegmentedButtonDefaults.itemShape(index, 2),
                    ) { Text(choice) }
                }
            }
            Text("Price ₹${sheet.price}", style = MaterialTheme.typography.titleSmall)
            Text("Quantity ${sheet.quantity}")
            // The slider only spans 1 to 100, so its position is clamped: a typed 250 puts the
            // thumb at the end. Drags are rounded to whole units, so 3.6 becomes 4.
            Slider(
                value = sheet.quantity.coerceIn(1L, 100L).toFloat(),
                onValueChange = { sheet.validateQuantity(it.roundToLong()) },
                valueRange = 1f..100f,
                modifier = Modifier.testTag("quantitySlider"),
            )
            // The number keyboard is only a hint to the input method; the text still goes through
            // validateAndUpdateQuantity.
            OutlinedTextField(
                value = sheet.customQuantity,
                onValueChange = { sheet.validateAndUpdateQuantity(it) },
                label = PulseTileSlots.customQuantityLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth().testTag("customQuantity"),
                singleLine = true,
            )
            // Each unit costs the price and pays ₹10 on a win: price 6.5 and quantity 4 give
            // ₹26.00 in and ₹40 back.
            val investment = sheet.price * sheet.quantity
            Text("You put in ₹${"%.2f".format(investment)} • You get ₹${10 * sheet.quantity} if ${sheet.currentOption} wins")
            if (sheet.showError) Text(sheet.errorMessage, color = MaterialTheme.colorScheme.error)
            // The check is strictly greater-than, so an order costing exactly the available amount
            // can still be submitted. When the order costs more, Add Money replaces Submit.
            val cannotPay = investment > user.availableForTrading
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedButton(onClick = onDismiss, content = PulseTileSlots.cancelLabel)
                Spacer(Modifier.weight(1f))
                if (cannotPay) {
                    Button(
                        onClick = onAddMoney,
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                        content = PulseTileSlots.addMoneyLabel,
                    )
                } else {
                    // currentOption falls back to the option the sheet opened on. answerTime is
                    // the current instant as an ISO-8601 UTC string, and every order sent from
                    // here is a BUY. Submit stays disabled while the sheet reports an error or the
                    // quantity is 0 or less.
                    Button(
                        onClick = {
                            onSubmit(
                                OrderRequest(
                                    userId = user.id,
                                    pulseId = pulse.pulseId,
                                    matchId = pulse.matchId,
                                    userAnswer = sheet.currentOption ?: option,
                                    price = sheet.price,
                                    answerTime = Instant.now().toString(),
                                    quantity = sheet.quantity,
                                    orderType = OrderType.BUY,
                                )
                            )
                        },
                        enabled = !sheet.showError && sheet.quantity > 0,
                        content = PulseTileSlots.submitOrderLabel,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

/** What became of a submitted order: a spinner, then the order placed or why it was not. */
@Composable
private fun OrderResultDialog(state: OrderSubmissionState, onViewTrades: () -> Unit, onDismiss: () -> Unit) {
    // Title, body and buttons all switch on the same state, so the dialog updates in place as the
    // submission moves from pending to a result. View trades exists only on Success; Dismiss is
    // always there.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                when (state) {
                    is OrderSubmissionState.Success -> "Order placed"
                    is OrderSubmissionState.Error -> "Order failed"
                    else -> "Placing order"
                }
            )
        },
        text = {
            when (state) {
                is OrderSubmissionState.Success ->
                    Text("${state.quantity} × ${state.option} at ₹${state.price}, ₹${"%.2f".format(state.investment)} in all.")
                is OrderSubmissionState.Error -> Text(state.message)
                else -> CircularProgressIndicator()
            }
        },
        confirmButton = {
            if (state is OrderSubmissionState.Success) TextButton(onClick = onViewTrades) { Text("View trades") }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = PulseTileSlots.dismissLabel) },
    )
}

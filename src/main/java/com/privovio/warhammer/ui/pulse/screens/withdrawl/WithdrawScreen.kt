/*
 * Runs the withdrawal form: it shows the withdrawable balance and an amount field, a UPI field, a
 * fee summary and a confirm button, then a success dialog. WithdrawScreen holds every form value
 * in saveable state. It passes each value and its setter down to the stateless
 * WithdrawScreenContent, where all validation runs inside the text-field callbacks. A tap on the
 * button hands the raw amount and UPI strings to a handler built from the view model. A
 * LaunchedEffect watches that view model's state. On success it opens the dialog, refreshes the
 * user and resets the form, and on error it shows a toast.
 */
package com.privovio.warhammer.ui.pulse.screens.withdrawl

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.privovio.warhammer.R
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.commons.DottedDivider
import com.privovio.warhammer.ui.hitscore.ConfettiOverlay
import com.privovio.warhammer.ui.theme.MyAppTheme
import com.privovio.warhammer.util.formatToCurrency
import com.privovio.warhammer.util.isValidUPI
import com.privovio.warhammer.util.toastMessage
import com.privovio.warhammer.viewmodel.CustomerSupportViewmodel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.state.UserState
import kotlinx.coroutines.delay

@Composable
private fun ShowDialog() {
    MyAppTheme {
    }
}

/**
 * The submission view model defaults to a Hilt-provided instance, while the user view model and
 * the socket manager come from the caller. The user state feeds both the scaffold header and the
 * balance check in the form.
 */
@Composable
fun WithdrawScreen(
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
    viewmodel: CustomerSupportViewmodel = hiltViewModel()
) {

    // The context is captured during composition so the effect below can use it for toasts.
    val context = LocalContext.current
    val userState by userViewModel.state.collectAsState()
    // Plain remember does not survive a configuration change, unlike the form fields below. The
    // success dialog is therefore lost on rotation while the typed values are kept.
    var showWithdrawDialog by remember {
        mutableStateOf(false)
    }
    // The effect reads isSuccessfulSubmission and error from this state, and the button reads
    // isLoading.
    val withdrawalSubmissionState by viewmodel.state.collectAsState()

    // Local UI states
    var balanceToWithdraw by rememberSaveable { mutableStateOf("") }
    var userUPIId by rememberSaveable { mutableStateOf("") }
    var showSummary by rememberSaveable { mutableStateOf(false) }
    var netWithdrawal by rememberSaveable { mutableStateOf(0.0) }
    var withdrawalError by rememberSaveable { mutableStateOf<String?>(null) }
    var upiError by rememberSaveable { mutableStateOf<String?>(null) }

    // After this reset the amount is "", which parses as 0.0. That is below 50, so the confirm
    // button is disabled until the user types again.
    val clearUiFields: () -> Unit = {
        balanceToWithdraw = ""
        userUPIId = ""
        showSummary = false
        netWithdrawal = 0.0
        withdrawalError = null
        upiError = null
    }

    // Keyed on both fields, so the effect restarts whenever either changes. On success the dialog
    // opens, the user is refetched, the submission state is cleared and the form is reset, which
    // leaves the confirm button disabled again.
    LaunchedEffect(
        withdrawalSubmissionState.isSuccessfulSubmission,
        withdrawalSubmissionState.error
    ) {
        if (withdrawalSubmissionState.isSuccessfulSubmission) {
            showWithdrawDialog = true

            userViewModel.fetchUser(true)
            // Clearing the success flag changes an effect key, so the effect runs once more. With
            // the flag false and no error, that run does nothing.
            viewmodel.clearWithdrawalState()
            clearUiFields()
        }
        // A LaunchedEffect only restarts when a key changes. Clearing the error after the toast
        // lets the same message show again if a later submission fails the same way.
        withdrawalSubmissionState.error?.let {
            // The message shown is the view model's error string as it stands.
            toastMessage(context, it)
            viewmodel.clearWithdrawalError()
        }

    }

    // The bottom bar is hidden. The scaffold's padding values become the content modifier, so the
    // form starts below the top bar.
    Hit11Scaffold(
        title = "Withdraw",
        user = userState.user,
        navController = navController,
        webSocketManager = webSocketManager,
        showBottomBar = false
    ) { paddingValues ->
        WithdrawScreenContent(
            modifier = Modifier.padding(paddingValues),
            state = userState,
            isSubmitting = withdrawalSubmissionState.isLoading,

            balanceToWithdraw = balanceToWithdraw,
            onBalanceChange = { newValue -> balanceToWithdraw = newValue },
            userUPIId = userUPIId,
            onUpiChange = { newValue -> userUPIId = newValue },
            showSummary = showSummary,
            onShowSummaryChange = { showSummary = it },
            netWithdrawal = netWithdrawal,
            onNetWithdrawalChange = { netWithdrawal = it },
            withdrawalError = withdrawalError,
            onWithdrawalErrorChange = { withdrawalError = it },
            upiError = upiError,
            onUpiErrorChange = { upiError = it },
            onWithdrawClick = WithdrawScreenSubmitAction(viewmodel)
        )
    }

    if (showWithdrawDialog){
        // The named title, description and onDismiss arguments resolve this call to the
        // three-parameter ShowDialog.
        ShowDialog(
            title = "Withdrawal Request Submitted",
            description = "Your withdrawal request has been submitted and is being processed. It typically takes up to 24 hours.",
            onDismiss = {
                showWithdrawDialog = false
            }
        )
    }

}

/**
 * Holds no state of its own: every edit goes back up through the on...Change callbacks. Submission
 * happens only through onWithdrawClick.
 */
@Composable
private fun WithdrawScreenContent(
    modifier: Modifier = Modifier,
    state: UserState,
    isSubmitting: Boolean,
    balanceToWithdraw: String,
    onBalanceChange: (String) -> Unit,
    userUPIId: String,
    onUpiChange: (String) -> Unit,
    showSummary: Boolean,
    onShowSummaryChange: (Boolean) -> Unit,
    netWithdrawal: Double,
    onNetWithdrawalChange: (Double) -> Unit,
    withdrawalError: String?,
    onWithdrawalErrorChange: (String?) -> Unit,
    upiError: String?,
    onUpiErrorChange: (String?) -> Unit,
    onWithdrawClick: (String, String) -> Unit
) {
    // user is null until the user state has loaded.
    val user = state.user
    // With no user loaded the balance counts as 0.0. The cap below is then -5.0, so every amount
    // is rejected as insufficient.
    val availableForWithdrawal = user?.availableForWithdrawal ?: 0.0
    // The per-transaction fee is kept back from the balance
    val maxAllowedBasedOnBalance = availableForWithdrawal - 5.0

    // The whole form scrolls vertically, and the bottom padding keeps the button away from the
    // lower edge.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .verticalScroll(
                rememberScrollState()
            )
            .padding(
                bottom = 16.dp
            ),
    ) {

        // A tinted banner at 30% alpha of secondaryContainer, spanning the full width above the
        // padded form.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f))
                .padding(
                    horizontal = 20.dp, vertical = 12.dp
                ),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text("Important Notes",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold
            )

            // These notes repeat the limits checked in the amount validation (50, 5000 and the fee
            // of 5). A change to one must be made in both places.
            WithdrawalText("Minimum withdrawal: ₹${50.0.formatToCurrency()}")
            WithdrawalText("Maximum per transaction: ₹${5000.0.formatToCurrency()}")
            WithdrawalText("A fee of ₹${5.0.formatToCurrency()} applies per transaction.")

        }

        Spacer(modifier = Modifier.height(16.dp))


        // The form section has its own 16 dp horizontal padding, separate from the banner above
        // it.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    "Withdrawable Balance:",
                    modifier = Modifier.padding(end = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )

                // contentDescription is null, so accessibility services treat the icon as
                // decorative.
                Image(
                    painter = painterResource(R.drawable.upi_icon),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                Spacer(modifier = Modifier.width(4.dp))
                // Shows the raw balance, not the fee-reduced cap. With no user it shows 0.0
                // formatted.
                Text(
                    "₹${availableForWithdrawal.formatToCurrency()}",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )

            }

            Spacer(modifier = Modifier.height(12.dp))

            // The filter keeps only digits and '.', so pasting "₹1,200" stores "1200". If a second
            // '.' appears, periodCount is 2 and the previous text is kept. Text that does not
            // parse, such as "" or ".", counts as 0.0.
            OutlinedInput(
                value = balanceToWithdraw,
                errorMessage = withdrawalError,
                label = "Enter Amount to Withdraw",
                keyboardType = KeyboardType.Decimal,
                onValueChange = { input ->
                    val clean = input.filter { it.isDigit() || it == '.' }
                    val periodCount = clean.count { it == '.' }
                    val newValue = if (periodCount > 1) balanceToWithdraw else clean //keep the last value on a second decimal point

                    val amount = newValue.toDoubleOrNull() ?: 0.0

                    val error = when {
                        // The rules are checked in order and the first match wins. An empty field
                        // gives no error, even though its amount is 0. For example, "30" hits the
                        // minimum rule. "6000" hits the maximum rule even when the balance is
                        // larger. With a balance of 200 the cap is 195, so "196" shows
                        // "Insufficient balance (Max: ₹195…)".
                        amount < 50.0 && newValue.isNotEmpty() -> {
                            "Minimum withdrawal is ₹${50.0.formatToCurrency()}"
                        }

                        amount > 5000.0 -> {
                            "Maximum withdrawal per transaction is ₹${5000.0.formatToCurrency()}"
                        }

                        // maxAllowedBasedOnBalance is the balance minus the 5.0 fee, so a balance
                        // of 55 allows at most 50.
                        amount > maxAllowedBasedOnBalance -> {
                            "Insufficient balance (Max: ₹${maxAllowedBasedOnBalance.formatToCurrency()})"
                        }

                        else -> null
                    }

                    onBalanceChange(newValue)
                    onWithdrawalErrorChange(error)
                    onShowSummaryChange(newValue.isNotEmpty() && error == null)
                    if (newValue.isNotEmpty() && error == null) {
                        // This branch is reached only with no error, so the amount is at least 50
                        // here and the fee always applies. For example, 100 gives a net of 95.
                        if (amount >= 5.0)
                            onNetWithdrawalChange(amount - 5.0)
                        else onNetWithdrawalChange(0.0)
                    } else {
                        // The text, the error, the summary flag and the net value are all updated
                        // in one callback. Here, with an error or empty text, the net drops to
                        // 0.0, so the summary cannot show a stale figure.
                        onNetWithdrawalChange(0.0)
                    }

                }
            )

            Spacer(modifier = Modifier.height(16.dp))



            Text("Withdraw To (UPI)",
                    style = MaterialTheme.typography.labelLarge,
                )

            Spacer(modifier = Modifier.height(4.dp))

            // The input is trimmed before it is stored, so leading or trailing spaces never reach
            // the state. An empty field clears the error rather than flagging it.
            OutlinedInput(
                value = userUPIId,
                errorMessage = upiError,
                label = "Enter your UPI ID",
                keyboardType = KeyboardType.Text,
                onValueChange = { input ->
                    val trimmed = input.trim()
                    if (trimmed.isNotEmpty()) {
                        onUpiErrorChange(null)
                    }

                    val error = if (trimmed.isNotEmpty() && !trimmed.isValidUPI()) {
                        "Invalid UPI ID format"
                    } else null
                    onUpiChange(trimmed)
                    onUpiErrorChange(error)
                }
            )



            Spacer(modifier = Modifier.height(24.dp))

            // The summary is hidden whenever either field has an error, even if showSummary was
            // left true.
            AnimatedVisibility(
                visible = showSummary && withdrawalError == null && upiError == null
            ) {

                // This column centres the "Summary" heading and the card below it.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SummaryText()
                    Spacer(
                        modifier = Modifier.height(8.dp)
                    )

                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                        ),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                            // This shows the typed text as it stands, for example "100.", while
                            // the fee and net rows are formatted.
                            WithdrawalSummaryText("Withdrawal Amount", balanceToWithdraw)
                            // The fee row is the fixed 5.0, matching the 5.0 subtracted in the
                            // amount callback.
                            WithdrawalSummaryText("Transaction Fee", 5.0.formatToCurrency())
                            // The net value is the one last stored by the amount callback, not one
                            // recomputed here.
                            WithdrawalSummaryText("You Will Receive", netWithdrawal.formatToCurrency())
                        }
                    }

                }
            }


            Spacer(modifier = Modifier.height(24.dp))

            // An empty UPI field leaves upiError null, so only the isValidUPI call here gates the
            // UPI. While isSubmitting is true the button stays disabled, which blocks a second
            // submission during loading.
            val isEnabled = netWithdrawal >= 0.0 &&
                    (balanceToWithdraw.toDoubleOrNull()
                        ?: 0.0) >= 50.0 && // 👈 gross withdrawal must be >= 50
                    userUPIId.isValidUPI() &&
                    !isSubmitting &&
                    withdrawalError == null &&
                    upiError == null

            // Only the two strings are passed on, unparsed. The netWithdrawal >= 0.0 check in
            // isEnabled always holds, because the setters only ever pass 0.0 or an amount of at
            // least 50 minus 5.
            Button(
                onClick = { onWithdrawClick(balanceToWithdraw, userUPIId) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = isEnabled,
                shape = RoundedCornerShape(8.dp),

                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                    disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
                    disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),

                    )

            ) {
                // While submitting, a spinner replaces the label. The button is also disabled at
                // that time, so it takes the disabled colours.
                if (isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.onSecondary,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        "Confirm Withdrawal", style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold
                    )
                }

            }
        }
    }
}

/**
 * A non-null errorMessage both draws the red supporting text and sets isError, which colours the
 * outline. Null hides both. singleLine stops Enter from adding a newline, so the stored value
 * stays on one line.
 */
@Composable
fun OutlinedInput(
    value: String,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    errorMessage: String? = null,
    onValueChange: (String) -> Unit,
) {

    OutlinedTextField(
        value = value, onValueChange = onValueChange, modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        supportingText = {
            errorMessage?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }
        },
        isError = errorMessage != null,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = OutlinedTextFieldDefaults.colors()
    )
}

/**
 * A bullet row for the notes banner. Top alignment keeps the bullet on the first line when the
 * text wraps.
 */
@Composable
private fun WithdrawalText(text: String) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(
            "•",
            modifier = Modifier.padding(end = 6.dp),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text,
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The two dotted dividers each have weight 1f, so they split the leftover width equally and the
 * heading stays centred.
 */
@Composable
fun SummaryText(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DottedDivider(modifier = Modifier.weight(1f))
        Text(
            "Summary",
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold
        )
        DottedDivider(modifier = Modifier.weight(1f))
    }

}

/**
 * SpaceBetween places the label at the left edge and the amount at the right edge of the row.
 */
@Composable
fun WithdrawalSummaryText(
    text: String,
    amount: Any
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The amount reuses this style in bold, so both texts stay the same size.
        val textStyle = MaterialTheme.typography.bodyMedium
        Text(text, style = textStyle)
        // The amount is Any and is inserted with toString, so callers must pass a string that is
        // already formatted.
        Text("₹$amount", style = textStyle.copy(fontWeight = FontWeight.Bold))

    }

}

@Composable
fun ShowDialog(
    title: String,
    description: String,
    onDismiss: () -> Unit = {}
) {
    // The confetti state lives inside the dialog composable, so it starts true again each time the
    // dialog is shown.
    var showConfetti by remember { mutableStateOf(true) }

    // Hide the confetti a few seconds after the dialog appears
    LaunchedEffect(Unit) {
        // After 3000 ms the overlay is removed and the card stays on screen.
        delay(3000L)
        showConfetti = false
    }

    // Back press, a tap outside and the OK button all run onDismiss, which is the only way
    // showWithdrawDialog is reset.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        // The Box fills the dialog window and centres its children. The confetti is drawn first,
        // so the card sits on top of it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            if (showConfetti) {
                ConfettiOverlay()
            }

            // The card is 320 dp wide with 16 dp of padding inside that width. The shadow and the
            // card share the same 24 dp rounded shape, so the shadow follows the corners.
            Card(
                modifier = Modifier
                    .width(320.dp)
                    .padding(16.dp)
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(24.dp),
                        spotColor = Color(0xFF4CAF50).copy(alpha = 0.2f)
                    ),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        title,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        description,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // OK calls the same onDismiss as a back press or an outside tap.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("OK")
                    }
                }
            }
        }
    }
}

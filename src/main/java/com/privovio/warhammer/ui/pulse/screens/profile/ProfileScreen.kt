/*
 * Renders the profile tab from the user held in UserViewModel's state and turns taps into
 * navigation routes or callbacks. ProfileScreen collects that state, asks for a user fetch once on
 * entry and a wallet update on every resume, then lays out the header, the wallet card, the KYC
 * row and a menu inside Hit11Scaffold. Every field reads through a nullable user, so the screen
 * still draws, with fallbacks, when no user is present. Remembered local flags drive the winnings
 * note and the logout confirmation, while BalanceRow and MenuItem draw the repeated rows.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.privovio.warhammer.R
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.ui.theme.green
import com.privovio.warhammer.ui.theme.red
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * The profile tab: who the user is, the wallet (refreshed whenever the screen resumes), KYC, and
 * the links to the rest of the account; logging out asks first.
 */
@Composable
fun ProfileScreen(
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
    onLogout: () -> Unit,
) {
    val userState by userViewModel.state.collectAsState()
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showTooltip = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, this runs once each time ProfileScreen enters composition, not on
    // recomposition, so coming back to this destination fetches again.
    LaunchedEffect(Unit) { userViewModel.fetchUser() }
    // A new lifecycleOwner disposes the old effect and reruns the block against the new lifecycle.
    // The block must end with a DisposableEffectResult, and the value from
    // RemoveLifecycleObserver(lifecycleOwner, observer) is returned as that result.
    DisposableEffect(lifecycleOwner) {
        // A lifecycle brings a newly added observer up to its current state, so when the screen
        // appears while already resumed this fires once right away, alongside the fetch above;
        // after that it fires on each return to the foreground.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) userViewModel.updateWallet() }
        lifecycleOwner.lifecycle.addObserver(observer)
        RemoveLifecycleObserver(lifecycleOwner, observer)
    }
    val user = userState.user
    // The scaffold padding is applied before scrolling and the 16 dp padding after it, so the
    // content clears the scaffold's bars and the 16 dp inset scrolls with the content.
    Hit11Scaffold(title = "Profile", user = user, navController = navController, webSocketManager = webSocketManager) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(
                    model = user?.profileImageUrl,
                    contentDescription = "Profile picture",
                    placeholder = painterResource(R.drawable.pi1),
                    error = painterResource(R.drawable.pi1),
                    modifier = Modifier.size(64.dp).clip(CircleShape),
                )
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    // With no user or no name the title reads "Player". The handle line is left
                    // out when absent, while the phone line still draws an empty Text.
                    Text(user?.name ?: "Player", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    user?.userHandle?.let { Text("@$it") }
                    Text(user?.phone ?: "")
                }
                OutlinedButton(onClick = EditProfileClick { navController.navigate("editProfile") }) { Text("Edit") }
            }
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Wallet", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        // The badge and the Add Money button below both navigate to "addMoney";
                        // with no user the badge gets 0.0.
                        WalletBadge(balance = user?.totalBalance ?: 0.0, onClick = { navController.navigate("addMoney") }, color = MaterialTheme.colorScheme.primary)
                    }
                    BalanceRow("Deposited", user?.depositedBalance ?: 0.0)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        BalanceRow("Winnings", user?.winningsBalance ?: 0.0, Modifier.weight(1f))
                        // pointerInput(Unit) starts its gesture block once and keeps it across
                        // recompositions, so detectTooltipTap works through the remembered
                        // showTooltip holder rather than a captured value.
                        Icon(
                            Icons.Default.Info, contentDescription = "About winnings",
                            modifier = Modifier.size(18.dp).pointerInput(Unit) { detectTooltipTap(showTooltip) },
                        )
                    }
                    // The note shows under the winnings row only while the flag is true, and
                    // tapping the note hands the same holder to dismissTooltip.
                    if (showTooltip.value) {
                        Text(
                            "Only winnings can be withdrawn.",
                            Modifier.clickable { dismissTooltip(showTooltip) },
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    BalanceRow("Bonus", user?.promotionalBalance ?: 0.0)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { navController.navigate("addMoney") }) { Text("Add Money") }
                        OutlinedButton(onClick = { navController.navigate("withdrawal") }) { Text("Withdraw") }
                    }
                }
            }
            // An absent user or status becomes "", which lands in every else branch below: Error
            // icon, red, "KYC not done" and an enabled button. The comparisons are exact and
            // case-sensitive.
            val kyc = user?.kycStatus ?: ""
            val isVerified = kyc == "VERIFIED"
            // Each derived value is remembered per status and wrapped in a MutableState, because
            // KycStatusRow and VerifyButtonContent take the holders. For "PENDING" this gives the
            // HourglassTop icon, the pending colour, "KYC under review" and the button text
            // "Verify".
            val kycStatusIcon = remember(kyc) {
                mutableStateOf(when (kyc) { "VERIFIED" -> Icons.Default.CheckCircle; "PENDING" -> Icons.Default.HourglassTop; else -> Icons.Default.Error })
            }
            val verifyBtnColor = remember(kyc) { mutableStateOf(when (kyc) { "VERIFIED" -> green; "PENDING" -> Color(0xFFB26A00); else -> red }) }
            val kycStatusText = remember(kyc) {
                mutableStateOf(when (kyc) { "VERIFIED" -> "KYC verified"; "PENDING" -> "KYC under review"; "REJECTED" -> "KYC rejected"; else -> "KYC not done" })
            }
            val verifyBtnText = remember(kyc) { mutableStateOf(if (isVerified) "Verified" else "Verify") }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) { KycStatusRow(kycStatusIcon, verifyBtnColor, kycStatusText) }
                // Enabled only for statuses other than VERIFIED and PENDING, so "REJECTED" or ""
                // opens kycVerification, while a review still pending cannot be started again from
                // here.
                OutlinedButton(onClick = { navController.navigate("kycVerification") }, enabled = !isVerified && kyc != "PENDING") {
                    VerifyButtonContent(isVerified, verifyBtnText)
                }
            }
            HorizontalDivider()
            MenuItem("Transactions", NavigateToTransactionHistory(navController))
            MenuItem("Refer & Earn", NavigateToReferAndEarn(navController))
            MenuItem("My Tickets", NavigateToActiveTickets(navController))
            MenuItem("Help & Support", HelpClickAction { navController.navigate("helpAndSupport") })
            MenuItem("Privacy Policy", NavigateToPrivacyAndPolicy(navController))
            MenuItem("Terms & Conditions", NavigateToTermsAndCondition(navController))
            // This row only receives the dialog flag, and the dialog below makes the decision.
            MenuItem("Log out", ShowLogoutDialog(showLogoutDialog))
        }
    }
    // Drawn after the scaffold, so the dialog sits above the whole screen. Confirm clears the flag
    // before calling onLogout. Outside taps, Back and Cancel only clear the flag.
    if (showLogoutDialog.value) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog.value = false },
            title = { Text("Log out?") },
            text = { Text("You will need your phone number and an OTP to log in again.") },
            confirmButton = {
                TextButton(onClick = {
                    showLogoutDialog.value = false
                    onLogout()
                }) { Text("Log out") }
            },
            dismissButton = { TextButton(onClick = { showLogoutDialog.value = false }) { Text("Cancel") } },
        )
    }
}

@Composable
private fun BalanceRow(label: String, amount: Double, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f))
        // %,.2f groups thousands with the default locale's separator and rounds to two decimals,
        // so 12345.5 shows as ₹12,345.50 under a locale that groups with commas.
        Text("₹${String.format("%,.2f", amount)}", fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun MenuItem(title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the vertical padding is part of the tap target and the
    // ripple.
    Text(title, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), style = MaterialTheme.typography.bodyLarge)
}

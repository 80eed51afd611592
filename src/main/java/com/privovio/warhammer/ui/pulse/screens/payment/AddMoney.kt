package com.privovio.warhammer.ui.pulse.screens.payment

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.privovio.warhammer.R
import com.privovio.warhammer.domain.model.offer.Offer
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.util.toastMessage
import com.privovio.warhammer.viewmodel.OfferViewModel
import com.privovio.warhammer.viewmodel.PaymentViewModel
import com.privovio.warhammer.viewmodel.ResultWrapper
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.launch

/**
 * Screen for adding money. The typed amount is the single source that the field, the quick-add
 * chips and the timer card all write to. Bonuses are derived from the loaded deposit offers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddMoney(
  modifier: Modifier = Modifier,
  userViewModel: UserViewModel = hiltViewModel(),
  navController: NavHostController,
  webSocketManager: WebSocketManager,
  offerViewModel: OfferViewModel = hiltViewModel(),
  paymentViewModel: PaymentViewModel = hiltViewModel(),
) {
  val userState by userViewModel.state.collectAsStateWithLifecycle()
  val user = userState.user
  val context = LocalContext.current
  val coroutineScope = rememberCoroutineScope()

  val offerState by offerViewModel.offerState.collectAsState()

  LaunchedEffect(offerState) {
    Log.d("AddCashScreen", "Offer State Changed: $offerState")
  }

  // --- Holds all fetched deposit offers ---
  val deposits = remember { mutableStateListOf<Offer>() }

  // --- Sync the offer list with the latest offer state ---
  LaunchedEffect(offerState) {
    // offerState is a delegated property, so it cannot be smart-cast and needs the explicit casts
    // below.
    if (offerState is ResultWrapper.Success) {
      val data = (offerState as ResultWrapper.Success<List<Offer>>).data
      // Replacing only on a real difference avoids a clear-and-refill that would make every reader
      // of deposits recompute for the same data.
      if (deposits.toList() != data) {
        Log.d("AddCashScreen", "Updating allDepositOffers")
        deposits.clear()
        deposits.addAll(data)
      }
    } else if (offerState is ResultWrapper.Error) {
      // On error the list is emptied, so bonuses fall to 0 and the sheet shows the placeholder.
      // Other states leave the list as it is.
      deposits.clear()
      Log.e("AddCashScreen", "Error loading offers: ${(offerState as ResultWrapper.Error).exception.message}")
    }
  }

  // Consider valid offers as those with uses >= 1.
  val validDeposits = deposits.filter { it.currentTotalUses >= 1 }

  // --- State for amount input ---
  val amount = remember { mutableStateOf("") }

  // --- State to control the bottom sheet visibility ---
  val isSheetOpen = remember { mutableStateOf(false) }

  // --- Calculate bonus based on current amount ---
  val amountDecimal = remember(amount.value) { amount.value.toBigDecimalOrNull() ?: BigDecimal.ZERO }

  // --- IDs of the offers the user is eligible for, as reported by the claim status lookup ---
  val eligibleOfferIds = remember { mutableStateListOf<Int>() }

  // --- Effect to load eligible offer IDs when deposits list or user changes ---
  // Keyed on a copy of the list's contents: the remembered list itself stays the same object.
  LaunchedEffect(deposits.toList(), user) {
    Log.d("AddCashScreen", "All Offers: $deposits")
    // With no user loaded, the lookups run with id 0.
    val userId = user?.id ?: 0
    eligibleOfferIds.clear()
    for (offer in deposits) {
      val claimStatus = offerViewModel.getUserClaimStatus(userId, offer.id)
      // A status of -1 is never recorded.
      if (claimStatus != -1) {
        eligibleOfferIds.add(claimStatus)
      }
    }
  }

  // --- Calculate actual bonus based on loaded deposit configuration ---
  val calculatedBonus by remember(amountDecimal) { // Recalculate only when amountDecimal or deposits change
    // deposits is read through snapshot state here, so this also recomputes when its contents
    // change, not only on a new amountDecimal.
    derivedStateOf {
        val currentDeposits = deposits.toList()
        if (currentDeposits.isEmpty()) {
            Log.d("AddCashScreen", "No offers available for bonus calculation.")
            0
        } else {
            val bonus = calculateDepositBonus(amountDecimal, currentDeposits)
            Log.d("AddCashScreen", "Calculated Bonus for $amountDecimal: $bonus")
            // The bonus is floored to whole units, so 37.9 shows as 37.
            bonus.setScale(0, RoundingMode.FLOOR).toInt()
        }
    }
  }

  // Only whole numbers count here. "10.5" or an empty field gives 0, which hides the Add Money
  // button, while amountDecimal above still reads 10.5.
  val totalAmountToDisplay = remember(amount.value) { amount.value.toIntOrNull() ?: 0 }

  // Chips are shown in this list order.
  val quickAddData = remember { mutableStateListOf(25, 500, 100, 2500) }

  // calculated bonus for chips
  val quickAddDataWithBonus by remember {
    // This recomputes whenever quickAddData or deposits change, since both are snapshot lists.
    derivedStateOf {
        quickAddData.map { amountValue ->
            val bonus: Int = if (deposits.isEmpty()) 0 else {
                calculateDepositBonus(BigDecimal.valueOf(amountValue.toLong()), deposits.toList())
                    .setScale(0, RoundingMode.FLOOR).toInt()
            }
            // A zero bonus becomes null, so that chip shows no bonus.
            amountValue to if (bonus > 0) bonus else null
        }
    }
  }

  // Only offers the user is eligible for are shown in the bottom sheet
  val activeFilteredOffers by remember {
    // Keep active DEPOSIT offers whose trigger conditions parse and name specific amounts or a
    // minimum. Of those, keep only eligible ones, sorted by id for a stable order.
    derivedStateOf {
      deposits
        .filter { offer ->
          // 1. Base Validation (Active, Deposit)
          offer.status.equals("ACTIVE", ignoreCase = true) &&
                  offer.offerCategory.equals("DEPOSIT", ignoreCase = true) &&

          // 2. Strict Amount Validation (Must have specific amounts or min amount)
          (parseTriggerConditions(offer)?.let { conditions ->
            // Condition A: Valid if it has specific amounts
            (conditions.specificAmounts?.isNotEmpty() == true) ||
                    // Condition B: OR valid if it has a min amount
                    (conditions.minAmount != null)
          } == true) // Ensure parseTriggerConditions result isn't null
        }
        .filter { offer -> eligibleOfferIds.contains(offer.id) }
        .sortedBy { it.id }
    }
  }

  Hit11Scaffold(
    title = "Add Money",
    user = user,
    navController = navController,
    webSocketManager = webSocketManager
  ) { scaffold ->
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(color = MaterialTheme.colorScheme.background)
        .padding(scaffold)
        .padding(horizontal = 16.dp)
        .padding(top = 10.dp)
        .verticalScroll(rememberScrollState())
    ) {
      EnterAmountField(amount.value, AmountChangeHandler(amount))

      // --- Timer Card Logic ---
      val timerCardAmount = remember { mutableIntStateOf(1000) }
      // The card always advertises 1000. Its bonus still recomputes when deposits change, because
      // deposits is read inside derivedStateOf.
      val timerCardBonus by remember(timerCardAmount.intValue) {
        derivedStateOf(TimerCardBonusCalculator(deposits, timerCardAmount))
      }

      Spacer(modifier = Modifier.height(8.dp))

      AddAmountCashbackText(totalAmountToDisplay, calculatedBonus)

      Spacer(modifier = Modifier.height(24.dp))

      // This receives the total offer count and the eligible count separately.
      OffersAndCouponsHeader(OpenSheetAction(isSheetOpen), deposits.size, eligibleOfferIds.size)

      Spacer(modifier = Modifier.height(16.dp))

      // A lazy grid inside a verticalScroll column must have a bounded height. Without heightIn,
      // measuring it with infinite height constraints throws.
      LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(max = 200.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
      ) {
        addMoneyQuickAddItems(quickAddDataWithBonus, amount)
      }

      Spacer(modifier = Modifier.height(16.dp))

      TimedOfferCard(
        advertisedAmount = timerCardAmount.intValue,
        bonusAmount = timerCardBonus,
        onSelect = AmountSelectHandler(amount)
      )

      // Add Money button
      if (totalAmountToDisplay > 0) {
        // The button appears for any amount above 0 but is enabled only from 5.
        Spacer(modifier = Modifier.height(24.dp))
        Button(
          // Creates the order on the server, then opens its checkout page.
          onClick = ConfirmPaymentAction(totalAmountToDisplay, coroutineScope, paymentViewModel, context),
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
          colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
          enabled = totalAmountToDisplay >= 5
        ) {
          Text("Add ₹$totalAmountToDisplay")
        }
      }

      Spacer(modifier = Modifier.height(16.dp))

      SocialProof()

      Spacer(modifier = Modifier.height(24.dp))

      SecurityBanner()

      Spacer(modifier = Modifier.height(16.dp))
    }

    // --- Bottom Sheet Implementation ---
    val sheetState = rememberModalBottomSheetState(
      skipPartiallyExpanded = false, // Allow partial expansion
    )

    // The sheet is composed only while the flag is set. Dismissing it clears the flag.
    if (isSheetOpen.value) {
      ModalBottomSheet(
        onDismissRequest = { isSheetOpen.value = false },
        sheetState = sheetState,
      ) {
        // Show the eligible offers, or a placeholder when there are none
        activeFilteredOffers
          .takeIf { it.isNotEmpty() }
          ?.let { offers ->
            BottomSheetContent(
              offers = offers,
              isOpen = isSheetOpen,
            )
          } ?: run {
          // Fallback UI when no offers match
          EmptyOffersPlaceholder()
        }
      }
    }
  }
}

// Opens the checkout page for the given order in a Custom Tab
fun openPaymentScreen(orderId: String, amount: Long, context: Context) {
  // orderId and amount are inserted into the query without URL encoding.
  val checkoutUrl = "https://payments.example/checkout?orderId=$orderId&amount=$amount&key=YOUR_PAYMENT_KEY_ID"
  val customTabsIntent = CustomTabsIntent.Builder()
    .setShowTitle(true)
    .setToolbarColor(ContextCompat.getColor(context, R.color.purple_500))
    .build()

  try {
    // launchUrl throws when no activity can open the URL. That case is caught and reported with a
    // toast instead of crashing.
    customTabsIntent.launchUrl(context, Uri.parse(checkoutUrl))
  } catch (e: Exception) {
    context.toastMessage("Failed to open payment gateway")
  }
}

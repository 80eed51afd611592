/*
 * Renders the contest detail screen body inside a box. When a contest is selected it shows a lazy
 * list of contest details, and before the match starts it pins an action bar to the bottom; a
 * translucent loading overlay can sit on top of both. Prize figures come from the entry fee times
 * slots and times participants, and they are handed to ContestDetailLazyContent. The bottom bar
 * works out how much the user still owes after promo and wallet balances, then shows either an
 * add-money button that opens the low-balance sheet or the join button. State holders are shared
 * with the caller: promoUsageTypeForContest and maxPromo are written during composition and read
 * back by the sheet, while showQuestions, showBottomSheet and showConfirmDialog are flipped by
 * clicks.
 */
package com.privovio.warhammer.ui.hitscore

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType
import com.privovio.warhammer.domain.model.hitscore.ContestPromoValueType
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel
import com.privovio.warhammer.viewmodel.hitscore.LeaderBoardState
import com.privovio.warhammer.viewmodel.state.UserState
import java.math.BigDecimal
import java.math.RoundingMode

@Composable
internal fun BoxScope.ContestDetailPullToRefreshContent(
    isMatchStarted: Boolean,
    contestState: State<ContestState>,
    lazyListState: LazyListState,
    showQuestions: MutableState<Boolean>,
    isContestFull: Boolean,
    navController: NavHostController,
    contestId: Int,
    context: Context,
    userCode: String,
    predictions: SnapshotStateMap<Int, String>,
    currentUserId: Int?,
    showScoringInfoDialog: MutableState<Boolean>,
    leaderBoardState: State<LeaderBoardState>,
    liveScoreData: State<Hit11Scorecard?>,
    contestViewModel: ContestViewModel,
    viewedUserHandle: MutableState<String?>,
    showPredictionSheet: MutableState<Boolean>,
    userState: State<UserState>,
    isEntriesLeft: Boolean,
    promoUsageTypeForContest: MutableState<ContestPromoUsageType?>,
    maxPromo: MutableState<BigDecimal?>,
    showBottomSheet: MutableState<Boolean>,
    showConfirmDialog: MutableState<Boolean>,
    isLoadingEntryDetails: State<Boolean>
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        val contest = contestState.value.selectedContest
        if (contest != null) {
            val totalSlots = contest.totalSlots
            val totalJoinedUser = contest.participants
            // Prize at full capacity is the entry fee times the slot count, so a fee of 50 with 10
            // slots gives 500.
            val winningPrize = contest.entryFee.multiply(BigDecimal.valueOf(totalSlots.toLong()))
            // Prize so far uses only joined participants: the same fee of 50 with 4 participants
            // gives 200, passed on as currentPrize.
            val spend = contest.entryFee.multiply(BigDecimal.valueOf(totalJoinedUser.toLong()))
            // Bottom padding of 70dp only applies while the match has not started and questions
            // are shown, so the list's last items can scroll clear of the bottom bar.
            val spaceAtBottom = if (!isMatchStarted && showQuestions.value) 70.dp else 0.dp
            LazyColumn(
                state = lazyListState,
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .padding(bottom = spaceAtBottom),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // ContestDetailLazyContent returns a function that is invoked with the
                // LazyColumn's list scope, which is where the detail items are added.
                ContestDetailLazyContent(
                    isMatchStarted = isMatchStarted,
                    contest = contest,
                    currentPrize = spend,
                    maxPrize = winningPrize,
                    totalSlots = totalSlots,
                    participants = totalJoinedUser,
                    isContestFull = isContestFull,
                    contestState = contestState,
                    navController = navController,
                    contestId = contestId,
                    context = context,
                    userCode = userCode,
                    predictions = predictions,
                    currentUserId = currentUserId,
                    showQuestions = showQuestions,
                    showScoringInfoDialog = showScoringInfoDialog,
                    leaderBoardState = leaderBoardState,
                    liveScoreData = liveScoreData,
                    contestViewModel = contestViewModel,
                    viewedUserHandle = viewedUserHandle,
                    showPredictionSheet = showPredictionSheet
                )(this)
            }
        } else {
            // With no selected contest there is a spinner while loading and a static text
            // otherwise.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                if (contestState.value.isLoading) {
                    CircularProgressIndicator()
                } else {
                    Text("Loading contest...")
                }
            }
        }

        // The selected contest is read again here because the bottom bar is a sibling of the list,
        // outside the non-null branch above.
        val contestForFab = contestState.value.selectedContest
        val user = userState.value.user
        // The bottom bar disappears once the match has started and, with no selected contest, is
        // never drawn.
        if (contestForFab != null && !isMatchStarted) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 6.dp)
            ) {
                if (isContestFull) {
                    Text(
                        text = "Contest is full",
                        modifier = Modifier.align(Alignment.Center),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.error,
                            fontWeight = FontWeight.Bold
                        )
                    )
                } else {
                    // Get user balances
                    val depositBalance = BigDecimal.valueOf(user?.depositedBalance ?: 0.0)
                    val winningBalance = BigDecimal.valueOf(user?.winningsBalance ?: 0.0)
                    // Deposit and winnings are summed as usable balance; the promotional balance
                    // is kept apart and only enters through the promo branches below.
                    val usableBalance = depositBalance + winningBalance

                    val totalBalance = depositBalance + winningBalance

                    // Promo logic
                    val promoDiscount = contestForFab.promoUsageValue ?: BigDecimal.ZERO
                    val promoBalance = BigDecimal.valueOf(user?.promotionalBalance ?: 0.0)
                    val entryFee = contestForFab.entryFee
                    val promoUsageType = contestForFab.promoUsageType
                    val promoUsageValueType = contestForFab.promoUsageValueType

                    // Written on every composition of this branch, so the low-balance sheet
                    // further down reads the usage type of the current contest.
                    promoUsageTypeForContest.value = promoUsageType

                    // The when has no else, so its branches cover every usage type; each branch
                    // also records in maxPromo how much promo can apply, for the sheet.
                    val remainingToPay = when (promoUsageType) {
                        ContestPromoUsageType.NONE -> {
                            maxPromo.value = BigDecimal.ZERO
                            // With no promo allowed, the amount owed is the fee minus deposit plus
                            // winnings and may be negative.
                            entryFee - usableBalance
                        }

                        ContestPromoUsageType.CAPPED -> {
                            val discount = when (promoUsageValueType) {
                                ContestPromoValueType.FIXED_AMOUNT -> {
                                    // A fixed promo is limited by the user's promo balance: a
                                    // value of 10 with a promo balance of 6 allows 6.
                                    val d = promoDiscount.min(promoBalance)
                                    maxPromo.value = d
                                    entryFee - d
                                }

                                ContestPromoValueType.PERCENTAGE -> {
                                    // A percentage promo is fee times percent over 100, then
                                    // limited by the promo balance. Dividing by 100 always ends,
                                    // so the quotient is exact; a fee of 49.5 at 10% gives 4.95.
                                    val d = (entryFee * promoDiscount).divide(BigDecimal(100))
                                        .min(promoBalance)
                                    maxPromo.value = d
                                    entryFee - d
                                }

                                else -> entryFee
                            }
                            // Usable balance is taken off the fee after promo: 49.5 minus 4.95 is
                            // 44.55, and with 40 usable the result is 4.55.
                            discount - usableBalance
                        }

                        ContestPromoUsageType.FULL -> {
                            // In this branch maxPromo is the contest's promo value as given, with
                            // no limit from the promo balance.
                            maxPromo.value = contestForFab.promoUsageValue ?: BigDecimal.ZERO
                            // The user's total balance is turned into a BigDecimal through its
                            // string form and hides the outer totalBalance inside this branch.
                            val totalBalance = user?.totalBalance?.let { BigDecimal(it.toString()) } ?: BigDecimal.ZERO
                            entryFee - totalBalance
                        }
                    }

                    // Negative results become zero and the rest is rounded up to a whole amount,
                    // so 4.55 becomes 5 and a surplus of 5 becomes 0.
                    val finalAmount = remainingToPay.coerceAtLeast(BigDecimal.ZERO)
                        .setScale(0, RoundingMode.CEILING)


                    // Join Button
                    if (finalAmount > BigDecimal.ZERO && showQuestions.value) {

                        // A positive amount owed while questions are shown replaces joining with
                        // an add-money button that opens the low-balance sheet.
                        Button(
                            onClick = remember {
                                {
                                    showBottomSheet.value = true
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = MaterialTheme.colorScheme.onPrimary
                            )
                        ) {
                            // AddMoneyButtonContent returns a function that is invoked with the
                            // button's row scope, so the amount is laid out inside the button.
                            AddMoneyButtonContent(finalAmount)(this)
                        }
                    } else {
                        // This path is used when nothing is owed or questions are hidden. The first
                        // click shows the questions; with them shown it opens the confirm dialog.
                        JoinButton(
                            isClickable = isEntriesLeft,
                            entryFee = entryFee,
                            onClick = remember(showQuestions) {
                                {
                                    // The lambda reads showQuestions at click time, so a stale
                                    // value is never captured; it is rebuilt only when the state
                                    // object itself changes.
                                    if (!showQuestions.value) showQuestions.value = true else {
                                        // Show confirmation dialog
                                        showConfirmDialog.value = true
                                    }
                                }
                            }
                        )
                    }
                    // The sheet is drawn within this bar, so it can only appear while the contest
                    // is not full and the match has not started.
                    if (showBottomSheet.value) {
                        // This balance is the user's total balance as a Double, while
                        // usableBalance below is deposit plus winnings only.
                        val balance = (userState.value.user?.totalBalance ?: 0.0)
                        val shortfall = finalAmount
                        // The promo figure is the maxPromo value written by the when branch above
                        // during this same composition.
                        val promoBalance = maxPromo.value

                        val promoUsageValueOfContest = promoUsageTypeForContest.value
                        LowBalanceBottomSheet(
                            onDismiss = remember { { showBottomSheet.value = false } },
                            onDeposit = {
                                showBottomSheet.value = false
                                navController.navigate("addMoney") {
                                    // Single top stops a second add-money destination being
                                    // stacked if it is already on top, and restoreState brings
                                    // back any state saved for it.
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            balance = balance,
                            entryFee = entryFee,
                            usableBalance = totalBalance,
                            shortfall = shortfall,
                            promoUsageType = promoUsageValueOfContest,
                            promoBalance = promoBalance
                        )
                    }
                }
            }
        }

        // Full-screen loader while prefetching entry details
        if (isLoadingEntryDetails.value) {
            // Declared last in the outer box, this overlay is drawn over the list and the bottom
            // bar with a light black tint.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.1f))
                    .clickable(enabled = false) { },
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

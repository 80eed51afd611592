/*
 * Renders a transaction history screen. The outer composable collects two state flows from
 * TransactionViewModel, shows any account error as a toast, and passes both states to
 * TransactionContent inside the scaffold. TransactionContent keeps the selected parent tab
 * (Account, Recharge, Withdraw) and a separate chip index for each parent in saveable state, so
 * each parent remembers its own chip. Only the Account chip index reaches the view model, through
 * applyFilter; the Recharge and Withdraw chip indices only change which chip is highlighted. The
 * body then shows a spinner, a paged list or an empty-state box, based on the state that matches
 * the parent tab.
 */
package com.privovio.warhammer.ui.pulse.screens.transaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.privovio.warhammer.R
import com.privovio.warhammer.domain.model.AccountTransaction
import com.privovio.warhammer.domain.model.RechargeTransaction
import com.privovio.warhammer.navigation.Hit11Scaffold
import com.privovio.warhammer.util.toastMessage
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.state.AccountTransactionState
import com.privovio.warhammer.viewmodel.transaction.AccountFilter
import com.privovio.warhammer.viewmodel.transaction.TransactionViewModel

@Composable
private fun Preview() {
}

@Composable
fun TransactionHistory(
    navController: NavHostController,
    webSocketManager: WebSocketManager,
    model: TransactionViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates that arrive while the screen is in the background show up when it resumes.
    val state by model.state.collectAsStateWithLifecycle()
    val rechargeState by model.rechargeState.collectAsStateWithLifecycle()

    // Keyed on state.error, so the effect restarts whenever the error value changes. Only the
    // account state's error is shown; errors in rechargeState are not observed here.
    LaunchedEffect(state.error) {
        state.error?.let {
            context.toastMessage(it)
            model.clearError()
        }
    }

    Hit11Scaffold(
        "Transaction History",
        null,
        navController,
        webSocketManager
    ) {
        // `it` is the padding value the scaffold passes to its content lambda; applying it keeps
        // the content inside that padding.
        TransactionContent(Modifier.padding(it), state, rechargeState, model)
    }
}

@Composable
private fun TransactionContent(
    modifier: Modifier = Modifier,
    state: AccountTransactionState<AccountTransaction>,
    rechargeState: AccountTransactionState<RechargeTransaction>,
    model: TransactionViewModel
) {
    // These positions are what every `when (parentTabIndex.intValue)` below matches on: 0 is
    // Account, 1 is Recharge, 2 is Withdraw. Reordering the list without changing those branches
    // would pair tabs with the wrong state.
    val parentTabs = listOf("Account", "Recharge", "Withdraw")
    // rememberSaveable keeps the index across configuration changes, so rotating the device does
    // not reset the selected tab.
    val parentTabIndex = rememberSaveable { mutableIntStateOf(0) }

    val childTabsForAccount = listOf("All", "Credit", "Debit")
    val selectedTabIndexAccount = rememberSaveable { mutableIntStateOf(0) }

    val childTabsForRecharge = listOf("All")
    val selectedTabIndexRecharge = rememberSaveable { mutableIntStateOf(0) }

    val childTabsForWithdraw = listOf("All", "Success", "Pending", "Failed")
    val selectedTabIndexChildWithdraw = rememberSaveable { mutableIntStateOf(0) }


    // Runs on first composition with index 0, which applies AccountFilter.All, and runs again each
    // time the Account chip changes. An index outside 0..2 matches no branch and leaves the filter
    // unchanged.
    LaunchedEffect(selectedTabIndexAccount.intValue) {
        when (selectedTabIndexAccount.intValue) {
            0 -> model.applyFilter(AccountFilter.All)
            1 -> model.applyFilter(AccountFilter.Credit)
            2 -> model.applyFilter(AccountFilter.Debit)
        }
    }
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        TabRow(
            selectedTabIndex = parentTabIndex.intValue,
            modifier = Modifier.fillMaxWidth(),
            contentColor = Color.Black,

            ) {
            parentTabs.forEachIndexed { index, title ->
                Tab(
                    selected = parentTabIndex.intValue == index,
                    onClick = { parentTabIndex.intValue = index },
                    text = {
                        Text(
                            text = title,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // Declared without initial values. Every branch of the `when` below assigns all three
        // exactly once, which Kotlin needs before they are read.
        val childTabs: List<String>
        val selectedChildTabIndex: Int
        val onChildTabSelected: (Int) -> Unit

        // Example: with parent 2 the row shows the four withdraw labels, highlights
        // selectedTabIndexChildWithdraw, and writes clicks back to it. Switching to Account and
        // back restores the same withdraw chip.
        when (parentTabIndex.intValue) {
            0 -> {
                childTabs = childTabsForAccount
                selectedChildTabIndex = selectedTabIndexAccount.intValue
                onChildTabSelected = {
                    selectedTabIndexAccount.intValue = it
                }
            }

            1 -> {
                childTabs = childTabsForRecharge
                selectedChildTabIndex = selectedTabIndexRecharge.intValue
                onChildTabSelected = {
                    selectedTabIndexRecharge.intValue = it
                }
            }

            2 -> {
                childTabs = childTabsForWithdraw
                selectedChildTabIndex = selectedTabIndexChildWithdraw.intValue
                onChildTabSelected = { selectedTabIndexChildWithdraw.intValue = it }
            }

            else -> {
                // Parent indices are only set from Tab clicks in 0..2, so this branch exists only
                // to complete the assignments.
                childTabs = emptyList()
                selectedChildTabIndex = 0
                onChildTabSelected = {}
            }
        }
        // The indicator and divider are empty, so selection shows only through the chip colours
        // below; selectedTabIndex is still passed so the row knows which tab is selected.
        ScrollableTabRow(
            selectedTabIndex = selectedChildTabIndex,
            contentColor = Color.Transparent,
            edgePadding = 16.dp,
            indicator = {},
            divider = {},
            tabs = {
                childTabs.forEachIndexed { index, title ->
                    val isSelected = selectedChildTabIndex == index
                    // A selected chip uses primary with onPrimary text, and an unselected chip
                    // uses surface with onSurface. The label colour is set on both the Text and
                    // labelColor.
                    AssistChip(
                        onClick = { onChildTabSelected(index) },
                        label = {
                            Text(
                                text = title,
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                                color = if (isSelected)
                                    MaterialTheme.colorScheme.onPrimary
                                else
                                    MaterialTheme.colorScheme.onSurface
                            )
                        },
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .height(38.dp),
                        shape = RoundedCornerShape(50),
                        colors = AssistChipDefaults.assistChipColors(
                            containerColor = if (isSelected)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.surface,
                            labelColor = if (isSelected)
                                MaterialTheme.colorScheme.onPrimary
                            else
                                MaterialTheme.colorScheme.onSurface
                        ),
                        border = AssistChipDefaults.assistChipBorder(false)
                    )
                }
            }
        )
        Spacer(Modifier.height(8.dp))

        // The Withdraw parent has no backing state here, so it never shows the spinner.
        val isLoading = when (parentTabIndex.intValue) {
            0 -> state.isLoading
            1 -> rechargeState.isLoading
            else -> false
        }

        // True only when the list is non-null and non-empty. For example, data = null or
        // emptyList() gives false, which leads to the empty-state box. Index 2 always gives false.
        val hasData = when (parentTabIndex.intValue) {
            0 -> state.data?.isNotEmpty() == true
            1 -> rechargeState.data?.isNotEmpty() == true
            else -> false
        }

        // Loading is checked before data, so during a full load the spinner replaces even a
        // non-empty list. Paging progress uses the separate isNextPageLoading flag passed to the
        // list items.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        } else if (hasData) {
            when (parentTabIndex.intValue) {
                // AccountItem receives the current page data, the next-page loading flag, and a
                // callback that asks the view model for the next account page.
                0 -> AccountItem(
                    data = state.data,
                    isLoading = state.isNextPageLoading,
                    onLoadMore = {
                        model.loadNexAccountTransactionPage()
                    }
                )

                // Same paging contract as AccountItem, backed by rechargeState and the recharge
                // next-page loader.
                1 -> RechargeItem(
                    data = rechargeState.data,
                    isLoading = rechargeState.isNextPageLoading,
                    onLoadMore = {
                        model.loadNextRechargeTransactionPage()
                    }
                )

                2 -> WithDrawItem()
            }
        } else {
            // Shown when the current parent is not loading and has no items, including every case
            // for the Withdraw parent.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_no_transaction),
                        contentDescription = null,
                        modifier = Modifier.size(120.dp)
                    )
                    Spacer(Modifier.size(16.dp))
                    Text("No Transaction yet", style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp))
                }
            }
        }
    }
}

/** The Withdraw tab's list; withdrawals have no history source yet, so it says so. */
@Composable
fun WithDrawItem() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("No withdrawals yet", style = MaterialTheme.typography.bodyLarge)
    }
}

/*
 * Pages account transactions and recharge transactions from TransactionRepository into two
 * independent StateFlows that the UI observes. Each list keeps its own page counter, last-page
 * flag and in-progress guard. Every successful page is appended to a private accumulating list
 * before a copy is published. Account transactions also pass through the current AccountFilter, so
 * their published data is a filtered view of everything loaded so far. That view is recomputed
 * when a page arrives and when the filter changes, and the init block requests the first page of
 * each list.
 */
package com.privovio.warhammer.viewmodel.transaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.repository.TransactionRepository
import com.privovio.warhammer.domain.model.AccountTransaction
import com.privovio.warhammer.domain.model.RechargeTransaction
import com.privovio.warhammer.util.logThis
import com.privovio.warhammer.viewmodel.state.AccountTransactionState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class TransactionViewModel @Inject constructor(
    private val repository: TransactionRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    companion object {
        private const val TAG = "TransactionViewModel"
    }

    /**
     * Page indexes start at 0 and advance by one only after a successful response, so after a
     * failed request the next call asks for the same page again.
     */
    private var currentAccountPage = 0
    private var currentRechargePage = 0
    /**
     * Each flag is set from the response's last flag, and once it is true the matching load
     * function returns immediately.
     */
    private var isLastAccountPage = false
    private var isLastRechargePage = false
    private var isOnProgress = false

    /**
     * Guards recharge loading: it is set before the coroutine starts and cleared after either the
     * success or the failure branch, so calls made meanwhile are dropped.
     */
    @Volatile
    private var isRechargeLoadInProgress = false

    private val _state = MutableStateFlow(AccountTransactionState<AccountTransaction>())
    val state: StateFlow<AccountTransactionState<AccountTransaction>> = _state.asStateFlow()

    /**
     * Holds every account transaction loaded so far, unfiltered, while the published state only
     * receives the result of getFilteredData.
     */
    private var allTransactionData = mutableListOf<AccountTransaction>()
    private var accountFilter: AccountFilter = AccountFilter.All

    private val _rechargeState = MutableStateFlow(AccountTransactionState<RechargeTransaction>())
    val rechargeState: StateFlow<AccountTransactionState<RechargeTransaction>> =
        _rechargeState.asStateFlow()

    private var allRechargeData = mutableListOf<RechargeTransaction>()

    init {
        loadNexAccountTransactionPage()
        loadNextRechargeTransactionPage()
    }

    fun loadNextRechargeTransactionPage(showFirstTimeLoading: Boolean = false) {
        if (isLastRechargePage || isRechargeLoadInProgress) return

        isRechargeLoadInProgress = true
        // For example, page 0 or an explicit showFirstTimeLoading sets isLoading, while a call for
        // page 2 sets isNextPageLoading instead.
        val isInitialLoad = currentRechargePage == 0 || showFirstTimeLoading

        _rechargeState.update { it.copy(
            isLoading = isInitialLoad,
            isNextPageLoading = !isInitialLoad
        ) }

        viewModelScope.launch {
            repository.getTransactionRechargeData(currentRechargePage)
                .onSuccess { response ->
                    allRechargeData.addAll(response.content)
                    // The page advances only on success, after the new items are appended.
                    currentRechargePage++
                    isLastRechargePage = response.last

                    // Update state on a default thread
                    withContext(Dispatchers.Default) {
                        _rechargeState.update { it.copy(
                            data = allRechargeData.toList(),
                            isLoading = false,
                            isNextPageLoading = false,
                            error = null
                        ) }
                    }
                }
                .onFailure { error ->
                    _rechargeState.update { it.copy(
                        isLoading = false,
                        isNextPageLoading = false,
                        error = error.message
                    ) }
                    logThis(TAG, "Recharge error $error")
                }

            isRechargeLoadInProgress = false
        }
    }

    fun loadNexAccountTransactionPage(showFirstTimeLoading: Boolean = false) {
        // Loading is skipped past the last page, or while isNextPageLoading or isOnProgress is
        // set.
        if (isLastAccountPage || (_state.value.isNextPageLoading || isOnProgress)) return

        val isInitialLoad = currentAccountPage == 0 || showFirstTimeLoading
        // Only show global loading for first page, use isNextPageLoading for others
        _state.value = _state.value.copy(
            isLoading = isInitialLoad,
            isNextPageLoading = !isInitialLoad
        )

        viewModelScope.launch {
            isOnProgress = true
            repository.getTransactions(currentAccountPage).onSuccess { response ->
                if (response != null) {
                    allTransactionData.addAll(response.content)

                    // Resolve state updates on a Default thread
                    withContext(Dispatchers.Default) {
                        _state.update {
                            it.copy(
                                data = getFilteredData(),
                                isLoading = false,
                                isNextPageLoading = false,
                                error = null
                            )
                        }
                    }

                    // The page advances only after the filtered data is published.
                    currentAccountPage++
                    isLastAccountPage = response.last
                }

                logThis(TAG, "Transaction size ${state.value.data.size}")
                isOnProgress = false
            }.onFailure { error ->
                _state.update { it.copy(
                    isLoading = false,
                    isNextPageLoading = false,
                    error = error.message
                ) }
                logThis(TAG, "Transaction error $error")
                isOnProgress = false
            }
        }
    }

    fun clearError() {
        _state.update { it.copy(error = null) }
        _rechargeState.update { it.copy(error = null) }
    }

    fun applyFilter(newFilter: AccountFilter) {
        // Reapplying the current filter is ignored, so there is no loading flash and no recompute.
        if (accountFilter == newFilter) return

        accountFilter = newFilter

        // Show a loading state immediately
        _state.update { it.copy(isLoading = true) }

        // Perform filtering on Default thread
        viewModelScope.launch(Dispatchers.Default) {
            val filteredData = withContext(Dispatchers.Default) { getFilteredData() }

            _state.update { it.copy(
                data = filteredData,
                isLoading = false
            ) }
            logThis(TAG, "Filter applied: $newFilter. Filtered count: ${filteredData.size}")
        }
    }

    /**
     * Reads accountFilter at call time, and All or any other value keeps every transaction.
     */
    private fun getFilteredData(): List<AccountTransaction> {
        return allTransactionData.asSequence().filter { transaction ->
            when (accountFilter) {
                AccountFilter.Credit -> transaction.isCredit()
                AccountFilter.Debit -> !transaction.isCredit()
                else -> true
            }
        }.toList()
    }
}

/**
 * An explicit direction wins and is compared case-insensitively, so "debit" gives false, while a
 * null or unrecognized direction falls back to type.isPositiveBalance().
 */
fun AccountTransaction.isCredit(): Boolean =
    when (direction?.uppercase()) {
        "CREDIT" -> true
        "DEBIT" -> false
        else -> type.isPositiveBalance()
    }

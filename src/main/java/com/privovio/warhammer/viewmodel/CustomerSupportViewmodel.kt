/*
 * Keeps UI state for a customer support screen: submitting withdrawal requests, creating support
 * tickets and paging through a user's active tickets. Withdrawal submissions write to one state
 * flow, while ticket creation and the ticket list share a second one. A screen watching the ticket
 * flow therefore sees both list loading and submission flags. Paging relies on private counters
 * (next page, last-page flag, loading flag) that only this class changes, from viewModelScope. The
 * user's phone number is collected from preferences in the background and read when the withdrawal
 * request text is built.
 */
package com.privovio.warhammer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.repository.CustomerSupportRepository
import com.privovio.warhammer.domain.model.CustomerSupportRequest
import com.privovio.warhammer.domain.model.QueryStatus
import com.privovio.warhammer.domain.model.QueryType
import com.privovio.warhammer.viewmodel.state.CustomerSupportState
import com.privovio.warhammer.viewmodel.state.CustomerTicketState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CustomerSupportViewmodel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val customerSupportRepository: CustomerSupportRepository,
) : androidx.lifecycle.ViewModel() {

    private val _state = MutableStateFlow(CustomerSupportState())
    val state: StateFlow<CustomerSupportState> = _state.asStateFlow()

    private val _customerTicketState = MutableStateFlow(CustomerTicketState())
    val customerTicketsState: StateFlow<CustomerTicketState> = _customerTicketState.asStateFlow()
    /**
     * Holds the latest value from the preference flow and stays null until that flow first emits.
     */
    private var phoneNumber: String? = null
    /**
     * Zero-based index of the next page to request. It advances only after a page loads
     * successfully, so a failed page is requested again on the next call.
     */
    private var currentPage = 0
    private var isLastPage = false
    private var isLoading = false
    /**
     * Kept so that a refresh can cancel a page request that is still running.
     */
    private var loadJob: Job? = null
    init {
        viewModelScope.launch {
            preferencesManager.userPhoneFlow.collect { phone -> phoneNumber = phone }
        }
    }

    /**
     * Sets loading before launching, then reports the repository result through
     * isSuccessfulSubmission and error. The amount and UPI ID are passed as given and only
     * embedded in the request text.
     */
    fun submitWithdrawalRequest(amount: String, upiId: String) {
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val request = CustomerSupportRequest(
                queryType = QueryType.WITHDRAWAL,
                queryTitle = "Withdrawal request",
                queryDetails = "Withdrawal request for ₹$amount, UPI ID: $upiId and phone: $phoneNumber",
                status = QueryStatus.CREATED

            )

            val result = customerSupportRepository.createCustomerSupportRequest(request)
            result.onSuccess {
                _state.update { it.copy(isLoading = false, isSuccessfulSubmission = true, error = null) }
            }.onFailure { error ->
                _state.update { it.copy(isLoading = false, isSuccessfulSubmission = false, error = error.message) }
            }
        }

    }

    fun clearError() {
        _state.update { it.copy(error = null) }
    }

    fun clearState() {
        _state.value = CustomerSupportState()
    }
    /**
     * A call with isRefresh false appends the next page. For example, after pages 0 and 1 have
     * loaded, currentPage is 2, so the call asks for page 2, sets isLoadingMore rather than
     * isLoading, and appends the new items to the existing list.
     */
    fun getAllActiveTickets(userId: Int?, isRefresh: Boolean = false) {
        if (userId == null) {
            _customerTicketState.update { it.copy(error = "User not found") }
            return
        }

        // The reset runs before the guard, so a refresh clears isLastPage and can load again after
        // the end was reached. It cancels a page still loading, so that page is not appended.
        if (isRefresh) {
            loadJob?.cancel()
            isLoading = false
            resetPagination()
        }
        // Skip while a page is loading, or when the last page was reached and this is not a refresh
        if (isLoading || (!isRefresh && isLastPage)) return

        loadJob = viewModelScope.launch {
            isLoading = true
            // The first page shows the full loading indicator, and later pages show the load-more
            // indicator.
            _customerTicketState.update {
                it.copy(
                    isLoading = currentPage == 0,
                    isLoadingMore = currentPage > 0
                )
            }

            customerSupportRepository.getAllActiveTickets(userId, currentPage)
                .onSuccess { response ->
                    isLastPage = response.isLastPage
                    currentPage++
                    _customerTicketState.update { current ->
                        val newData = if (isRefresh) response.items
                        else (current.data ?: emptyList()) + response.items
                        // canLoadMore follows the repository's last-page flag, so the screen can
                        // stop asking for more pages.
                        current.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            data = newData,
                            canLoadMore = !response.isLastPage,
                            error = null
                        )
                    }
                }
                .onFailure { e ->
                    _customerTicketState.update {
                        // On failure the existing data is kept; only the indicators are cleared
                        // and the message is set.
                        it.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            error = e.message
                        )
                    }
                }
            // Reached after either outcome, which lets the next call pass the isLoading guard.
            isLoading = false
        }
    }

    private fun resetPagination() {
        currentPage = 0
        isLastPage = false
        // Clears the list at once, so a refresh shows an empty list until the first page arrives.
        _customerTicketState.update { it.copy(data = emptyList()) }
    }

    fun clearWithdrawalError() {
        _state.update { it.copy(error = null) }
    }

    fun clearWithdrawalState() {
        _state.value = CustomerSupportState()
    }

    fun createTicket(type: QueryType, title: String, description: String) {
        _customerTicketState.update { it.copy(isLoading = true, isTicketSubmitted = false) }
        viewModelScope.launch {
            val request = CustomerSupportRequest(
                queryType = type,
                queryTitle = title,
                queryDetails = description,
                status = QueryStatus.CREATED
            )

            val result = customerSupportRepository.createCustomerSupportRequest(request)
            result.onSuccess {
                _customerTicketState.update { it.copy(isLoading = false, isTicketSubmitted = true, error = null) }
            }.onFailure { error ->
                _customerTicketState.update { it.copy(isLoading = false, isTicketSubmitted = false, error = error.message) }
            }
        }
    }

    // Waits the given number of seconds before creating the ticket
    fun createTicketDelay(type: QueryType, title: String, description: String, time: Long = 1) {
        // Loading is shown during the wait, before createTicket sets it again itself.
        _customerTicketState.update { it.copy(isLoading = true, isTicketSubmitted = false) }
        viewModelScope.launch {
            // With the default time of 1, the ticket is created after one second. If the
            // ViewModel's scope is cancelled during the wait, no ticket is created.
            delay(time.toDuration(DurationUnit.SECONDS))
            createTicket(type, title, description)
        }
    }

    fun clearCustomerTicketError() {
        _customerTicketState.update { it.copy(error = null) }
    }

    fun clearCustomerTicketSubmission() {
        _customerTicketState.update { it.copy(isTicketSubmitted = false) }
    }
}

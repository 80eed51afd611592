/*
 * Keeps the order screen's state in two StateFlows: one for pending orders, loading, errors and
 * submission progress, and one for an order book. Each public call runs OrderRepository work in
 * viewModelScope and copies the outcome into the matching flow, so failures become error text
 * rather than exceptions. fetchOrderBook stores a pulse ID, fetches once and starts a 2-second
 * polling loop. submitOrder and cancelOrder reuse that stored ID to refresh the book.
 * isPollingActive and orderBookJob together gate the loop, and stopOrderBookPolling, clearState
 * and onCleared all end it.
 */
package com.privovio.warhammer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.repository.OrderRepository
import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.viewmodel.state.OrderBookState
import com.privovio.warhammer.viewmodel.state.OrderState
import com.privovio.warhammer.viewmodel.state.OrderSubmissionState
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class OrderViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Only this class writes _state; the UI observes the read-only state view.
     */
    private val _state = MutableStateFlow(OrderState())
    val state: StateFlow<OrderState> = _state.asStateFlow()

    /**
     * Written both by the one-shot fetch and by the polling loop, so the last response to arrive
     * wins.
     */
    private val _orderBookState = MutableStateFlow(OrderBookState())
    val orderBookState: StateFlow<OrderBookState> = _orderBookState.asStateFlow()

    init {
        // Load auth token
        viewModelScope.launch {
            // Takes only the first value the token flow emits, so a token saved later is not
            // picked up by this instance; until this completes, submitOrder sends an empty string.
            authToken = preferencesManager.authTokenFlow.first()
        }
    }

    private var authToken: String? = null
    /**
     * Handle of the running poll loop; fetchOrderBook replaces it and stopOrderBookPolling nulls
     * it.
     */
    private var orderBookJob: Job? = null
    /**
     * Read on each loop pass, and also decides whether submitOrder refreshes the book.
     */
    private var isPollingActive = false
    /**
     * Set by each fetchOrderBook call and never cleared, not even by clearState.
     */
    private var matchPulseId: Int? = null

    fun fetchPendingOrders(userId: Int, matchIds: List<Int>) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            
            // An empty match list skips the repository call and sets the pending list to empty.
            if (matchIds.isEmpty()) {
                _state.update { it.copy(isLoading = false, pendingOrders = emptyList()) }
                return@launch
            }
            
            val result = orderRepository.getPendingOrders(userId, matchIds)
            
            result.onSuccess { orders ->
                _state.update { 
                    it.copy(
                        isLoading = false, 
                        pendingOrders = orders
                    ) 
                }
            }.onFailure { error ->
                _state.update { 
                    // On failure the previous pendingOrders stay. A success never clears error, so
                    // an old message remains until clearError.
                    it.copy(
                        isLoading = false, 
                        error = error.message
                    ) 
                }
            }
        }
    }

    /**
     * Returns the launched Job so a caller can join or cancel it.
     */
    fun cancelOrder(orderId: Long) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        
        val result = orderRepository.cancelOrder(orderId)
        
        result.onSuccess { success ->
            if (success) {
                // Remove the canceled order from the pending orders list
                _state.update { currentState ->
                    val updatedOrders = currentState.pendingOrders.filter { it.id != orderId }
                    // Drops every order with the cancelled id; for example, ids [3, 7, 9] with 7
                    // cancelled become [3, 9]. If a pulse ID was ever stored, fetchOrderBook then
                    // runs and restarts polling, even if polling had been stopped.
                    currentState.copy(
                        isLoading = false, 
                        pendingOrders = updatedOrders
                    )
                }
                
                // If we have an active pulse ID, refresh the order book
                matchPulseId?.let { pulseId ->
                    fetchOrderBook(pulseId)
                }
            } else {
                // The repository answered but reported false, which is distinct from a failed
                // call; a fixed message is shown.
                _state.update { 
                    it.copy(
                        isLoading = false, 
                        error = "Failed to cancel order"
                    ) 
                }
            }
        }.onFailure { error ->
            _state.update { 
                it.copy(
                    isLoading = false, 
                    error = error.message
                ) 
            }
        }
    }

    fun submitOrder(orderRequest: OrderRequest) = viewModelScope.launch {
        // Submission moves from Submitting to Success or Error here; resetOrderState sets it back
        // to Idle.
        _state.update { it.copy(orderSubmissionState = OrderSubmissionState.Submitting) }

        try {
            val result = orderRepository.submitOrder(orderRequest, authToken ?: "")
            
            result.onSuccess {
                // Show confirmation status immediately
                val confirmationId = UUID.randomUUID().toString()
                _state.update { 
                    // The confirmation id is a fresh random UUID, not a value from the repository
                    // result. Investment is price times quantity; for example, price 2 and
                    // quantity 5 give 10.
                    it.copy(
                        orderSubmissionState = OrderSubmissionState.Success(
                            orderId = confirmationId,
                            option = orderRequest.userAnswer,
                            price = orderRequest.price,
                            quantity = orderRequest.quantity,
                            investment = orderRequest.price * orderRequest.quantity
                        )
                    ) 
                }
                
                // Add a small delay before refreshing the orderbook
                delay(500)

                // Refresh the orderbook to show the new order
                val pulseId = matchPulseId
                // onSuccess is inline, so the delay above suspends this coroutine. The book is
                // refreshed only when an ID exists and polling is on, using a one-shot fetch so
                // the running loop keeps its timing; with polling off, nothing is fetched.
                if (pulseId != null) {
                    if (isPollingActive) {
                        // Just update once instead of restarting polling
                        fetchOrderBookOnce(pulseId)
                    }
                }
            }.onFailure { error ->
                _state.update { 
                    it.copy(
                        orderSubmissionState = OrderSubmissionState.Error(
                            error.message ?: "Unknown error occurred"
                        )
                    ) 
                }
            }
        } catch (e: Exception) {
            // Report unexpected failures, except cancellation
            if (e !is CancellationException) {
                // Catches exceptions the repository throws instead of wrapping. On cancellation
                // nothing is written, so the state stays Submitting.
                _state.update { currentState -> 
                    currentState.copy(orderSubmissionState = OrderSubmissionState.Error("Error submitting order: ${e.message ?: "Unknown error"}"))
                }
            }
        }
    }

    /**
     * Order of steps: store the ID, raise the flag, fire a one-shot fetch, cancel the old loop,
     * start a new one. The one-shot fetch runs in its own coroutine, so cancelling orderBookJob
     * does not stop it.
     */
    fun fetchOrderBook(pulseId: Int) {
        // Store the pulse ID for future refreshes
        matchPulseId = pulseId
        
        // Start polling regardless of whether there's an existing job
        isPollingActive = true
        
        // Initial fetch
        fetchOrderBookOnce(pulseId)
        
        // Cancel any existing polling job
        orderBookJob?.cancel()
        
        // Create a new polling job
        orderBookJob = viewModelScope.launch {
            // The first fetch inside the loop happens only after the initial 2000 ms wait.
            while (isPollingActive && isActive) {
                // Wait for polling interval - this is a cancellable operation
                delay(2000)
                
                // Rechecked after the wait, because stopOrderBookPolling may have run during it.
                if (isPollingActive) {
                    try {
                        // Reads the stored matchPulseId on each pass rather than the pulseId
                        // argument.
                        val result = orderRepository.orderBook(matchPulseId!!)
                        
                        result.onSuccess { orderBook ->
                            if (orderBook != null) {
                                _orderBookState.update { 
                                    // Poll results never raise isLoading first, so only one-shot
                                    // fetches show loading. Bids are sorted highest price first;
                                    // for example, 0.4, 0.7, 0.55 become 0.7, 0.55, 0.4.
                                    it.copy(
                                        isLoading = false, 
                                        error = null,
                                        orderBooks = orderBook.copy(
                                            yesBids = orderBook.yesBids.sortedByDescending { bid -> bid.price },
                                            noBids = orderBook.noBids.sortedByDescending { bid -> bid.price }
                                        )
                                    ) 
                                }
                            } else {
                                // A null book clears orderBooks but leaves any earlier error in
                                // place.
                                _orderBookState.update { it.copy(isLoading = false, orderBooks = null) }
                            }
                        }
                        
                        // A failure keeps the last shown book and only sets error.
                        result.onFailure { error ->
                            _orderBookState.update { it.copy(isLoading = false, error = error.message) }
                        }
                    } catch (e: Exception) {
                        // Stop polling on cancellation
                        if (e !is CancellationException) {
                            // Other errors are recorded and polling goes on; cancellation leaves
                            // the loop.
                            _orderBookState.update { 
                                it.copy(isLoading = false, error = "Error fetching order book: ${e.message}") 
                            }
                        } else {
                            break
                        }
                        // Don't break the loop on non-fatal errors - keep polling
                    }
                } else {
                    break
                }
            }
        }
    }

    // Helper method to fetch the order book once without starting another polling job
    private fun fetchOrderBookOnce(pulseId: Int) {
        // This Job is not kept, so stopOrderBookPolling and clearState do not cancel one already
        // running, and it may still write afterwards.
        viewModelScope.launch {
            _orderBookState.update { it.copy(isLoading = true) }
            
            try {
                // Uses the passed pulseId, not the stored one.
                val result = orderRepository.orderBook(pulseId)
                
                result.onSuccess { orderBook ->
                    if (orderBook != null) {
                        _orderBookState.update { 
                            it.copy(
                                isLoading = false, 
                                error = null,
                                orderBooks = orderBook.copy(
                                    yesBids = orderBook.yesBids.sortedByDescending { bid -> bid.price },
                                    noBids = orderBook.noBids.sortedByDescending { bid -> bid.price }
                                )
                            ) 
                        }
                    } else {
                        _orderBookState.update { it.copy(isLoading = false, orderBooks = null) }
                    }
                }
                
                result.onFailure { error ->
                    _orderBookState.update { it.copy(isLoading = false, error = error.message) }
                }
            } catch (e: Exception) {
                // Ignore CancellationException
                if (e !is CancellationException) {
                    _orderBookState.update { 
                        it.copy(isLoading = false, error = "Error fetching order book: ${e.message}") 
                    }
                }
            }
        }
    }

    fun stopOrderBookPolling() {
        // Clearing the flag first stops the loop at its next check and also stops submitOrder's
        // refresh.
        isPollingActive = false
        orderBookJob?.cancel()
        orderBookJob = null
    }

    fun clearError() {
        _state.update { it.copy(error = null) }
        // Clears errors in both flows; data and loading flags are untouched.
        _orderBookState.update { it.copy(error = null) }
    }

    fun resetOrderState() {
        _state.update { it.copy(orderSubmissionState = OrderSubmissionState.Idle) }
    }

    // Cleanup of resources when ViewModel is no longer needed
    fun cleanupResources() {
        stopOrderBookPolling()
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled by the framework as well; this also clears the flag and
        // drops the job handle.
        cleanupResources()
    }

    // Helper method to clear the state completely
    fun clearState() {
        cleanupResources()
        viewModelScope.launch {
            // Pending-order state is reset inside a launched coroutine, while the order book is
            // reset directly below.
            _state.update { OrderState() }
        }
        _orderBookState.update { OrderBookState() }
    }
}

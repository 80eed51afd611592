/*
 * Holds pulse state for a match list in a StateFlow and keeps it fresh. One coroutine first
 * fetches all active opinions from the repository, then polls them every ten seconds. On each
 * fetch it puts pulses whose pulseId belongs to one of the given trades first. The isPollingActive
 * flag and pulsePollingJob are shared with stopPulsePolling, which onCleared and clearState both
 * call. getPulseById checks the already loaded list before it asks the repository.
 */
package com.privovio.warhammer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.data.repository.PulseRepository
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.viewmodel.state.PulseState
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class PulseViewModel @Inject constructor(
    private val pulseRepository: PulseRepository,
    private val webSocketManager: WebSocketManager
) : ViewModel() {
    /**
     * All writes go through update, which applies each change as a compare-and-set on the latest
     * value, so concurrent writers do not lose each other's fields.
     */
    private val _state = MutableStateFlow(PulseState())
    val state: StateFlow<PulseState> = _state.asStateFlow()

    /**
     * Checked after each delay and before the final list swap, so a stop takes effect even between
     * suspension points.
     */
    private var isPollingActive = false
    private var pulsePollingJob: Job? = null

    fun fetchActiveOpinionsForMatchList(liveTrades: List<Trade>, completedTrades: List<Trade>) {
        isPollingActive = true
        // Starting again replaces the previous loop, so only one polling coroutine writes
        // allOpinionsForMatch at a time.
        pulsePollingJob?.cancel() // Cancel any existing job

        _state.update { it.copy(isLoading = true) }

        pulsePollingJob = viewModelScope.launch {
            try {
                // Initial load
                fetchPulsesOnce(liveTrades, completedTrades)

                // Start the polling loop
                while (isPollingActive && isActive) { // Check scope for cancellation
                    // When the list changes, the 5-second delay inside the merge also holds the
                    // loop, so a changing list is polled about every 15 seconds rather than 10.
                    delay(10.seconds)

                    // Check if polling was stopped while we were delaying
                    if (!isPollingActive) break

                    try {
                        val result = pulseRepository.getAllActiveOpinions()
                        if (result.isSuccess) {
                            val newPulses = result.getOrThrow()
                            // Pulses belonging to the given trades come first
                            val tradePulseIds = (liveTrades + completedTrades).map { it.pulseId }.toSet()
                            // Example: trade pulseIds {3, 7} and pulses [1, 3, 5, 7] give live [3,
                            // 7] and completed [1, 5], so reOrderedPulses is [3, 7, 1, 5].
                            val (live, completed) = newPulses.partition { tradePulseIds.contains(it.pulseId) }
                            val reOrderedPulses = live + completed

                            val currentList = state.value.allOpinionsForMatch

                            // Merge with the current list on the default dispatcher
                            withContext(Dispatchers.Default) {
                                // This is ordinary list equality, compared element by element in
                                // order, so the same pulses in a new order count as a change.
                                if (reOrderedPulses == currentList) {
                                    _state.update { it.copy(isLoading = false) }
                                } else {
                                    // Create a new list where isActive status is updated while preserving order
                                    val updateStatus = currentList.map { existingPulse ->
                                        existingPulse.copy(isActive = reOrderedPulses.any { it.pulseId == existingPulse.pulseId })
                                    }

                                    // Add only new pulses that were not present in the current list
                                    val added = reOrderedPulses.filter { newPulse ->
                                        updateStatus.none { it.pulseId == newPulse.pulseId }
                                    }
                                    // Example: current [A(1), B(2)] and fetched [B(2), C(3)] first
                                    // show [A inactive, B active, C]. A dropped pulse stays
                                    // visible for a moment, marked inactive, before it is removed.
                                    _state.update {
                                        it.copy(
                                            isLoading = true,
                                            error = null,
                                            allOpinionsForMatch = updateStatus + added
                                        )
                                    }

                                    // After this pause the interim list is replaced by the fetched
                                    // order, which drops inactive pulses.
                                    delay(5.seconds)

                                    // Skips the final swap when polling was stopped during the
                                    // pause.
                                    if (isPollingActive) {
                                        _state.update {
                                            it.copy(
                                                isLoading = false,
                                                allOpinionsForMatch = reOrderedPulses
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // A failed Result only records the message, and the loop tries again
                            // on the next tick.
                            result.exceptionOrNull()?.let { e -> _state.update { it.copy(isLoading = false, error = e.message) } }
                        }
                    } catch (e: Exception) {
                        // Cancellation leaves the loop instead of being reported as a fetch error.
                        if (e is CancellationException) break
                        _state.update {
                            it.copy(
                                isLoading = false,
                                error = "Error fetching pulses: ${e.message}"
                            )
                        }
                    }
                }
            } catch (_: CancellationException) {
            } finally {
                // Runs on every way out of the loop: stop, cancellation or break. This clears the
                // loading flag set before the job started.
                _state.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Does the same reordering as the polling loop, but replaces the list outright with no merge
     * step.
     */
    private suspend fun fetchPulsesOnce(liveTrades: List<Trade>, completedTrades: List<Trade>) {
        try {
            val result = pulseRepository.getAllActiveOpinions()
            if (result.isSuccess) {
                val newPulses = result.getOrThrow()
                withContext(Dispatchers.Default) {
                    val activeTradePulseIds = (liveTrades + completedTrades)
                        .asSequence()
                        .map { it.pulseId }
                        .toSet()

                    val (live, completed) = newPulses.partition {
                        activeTradePulseIds.contains(it.pulseId)
                    }
                    val reorderedPulses = live + completed

                    // Writes the new state back on the main dispatcher after the set and partition
                    // work is done on Default.
                    withContext(Dispatchers.Main) {
                        _state.update { 
                            it.copy(
                                allOpinionsForMatch = reorderedPulses,
                                isLoading = false, 
                                error = null
                            ) 
                        }
                    }
                }
            }
            // After a successful Result this is null, so only a failure reaches the error update.
            result.exceptionOrNull()?.let { e -> _state.update { it.copy(isLoading = false, error = e.message) } }
        } catch (e: Exception) {
            // Cancellation is swallowed here, and the caller's while loop then sees isActive false
            // and does not start polling.
            if (e !is CancellationException) {
                _state.update { it.copy(isLoading = false, error = "Error in initial pulse fetch: ${e.message}") }
            }
        }
    }

    /**
     * Looks in the loaded list first, then falls back to the repository. The result goes into
     * selectedPulse.
     */
    fun getPulseById(pulseId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }

            val cachedPulse =
                _state.value.allOpinionsForMatch.find { it.pulseId == pulseId }

            if (cachedPulse != null) {
                _state.update { it.copy(isLoading = false, selectedPulse = cachedPulse, error = null) }
                // A cache hit never calls the repository, so the pulse may be as old as the last
                // poll.
                return@launch
            }

            try {
                val pulseResult = pulseRepository.getPulseById(pulseId)
                if (pulseResult.isSuccess) {
                    val pulse = pulseResult.getOrThrow()
                    _state.update { it.copy(isLoading = false, selectedPulse = pulse, error = null) }
                }
                pulseResult.exceptionOrNull()?.let { e ->
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = "Error fetching pulse: ${e.message}"
                        )
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) return@launch
                _state.update {
                    it.copy(
                        isLoading = false,
                        error = "Error in getPulseById: ${e.message}"
                    )
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the flag and the job reference along with the scope cancellation that ViewModel
        // already performs.
        stopPulsePolling()
    }

    fun stopPulsePolling() {
        isPollingActive = false
        pulsePollingJob?.cancel()
        pulsePollingJob = null
    }

    fun clearState() {
        // Stops polling first so that no running loop writes over the reset state afterwards.
        stopPulsePolling()

        viewModelScope.launch {
            _state.update { PulseState() }
        }
    }
}

/*
 * Loads one match, from an in-memory cache or the repository, and publishes it through a single
 * state flow. Once a match is shown, a polling coroutine fetches its live scorecard right away and
 * then every 15 seconds. currentMatchId is the shared gate: scorecards are stored only when their
 * matchId equals it, and loops for a previous match exit when it changes. Upcoming matches are
 * written into the same cache so a later loadMatch can reuse them. stopPolling, clearState and
 * onCleared tear down the polling, the websocket topic subscriptions and the state.
 */
package com.privovio.warhammer.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.data.repository.MatchRepository
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.util.logThis
import com.privovio.warhammer.viewmodel.state.MatchScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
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

@HiltViewModel
class MatchViewModel @Inject constructor(
    private val matchRepository: MatchRepository,
    private val webSocketManager: WebSocketManager,
) : ViewModel() {

    private val _state = MutableStateFlow(MatchScreenState())
    val state: StateFlow<MatchScreenState> = _state.asStateFlow()
    /**
     * Null after stopPolling. A null value makes every scorecard comparison fail, so no live data
     * is stored.
     */
    private var currentMatchId: Int? = null
    /**
     * At most one polling coroutine is kept; starting a new one cancels the old one.
     */
    private var pollingJob: Job? = null
    private var isPollingActive = false
    /**
     * Written from IO coroutines, hence the concurrent map. Entries whose isExpired() reports true
     * are skipped by loadMatch and replaced on the next fetch.
     */
    private val matchCache = ConcurrentHashMap<Int, CachedMatch>()
    /**
     * A plain set that prevents subscribing twice to the same topic.
     */
    private val activeSubscriptions = mutableSetOf<Int>()
    private var upcomingMatches: List<Match> = emptyList()

    companion object {
        private const val TAG = "MatchViewModel"
    }

    fun setLoading(loading: Boolean) {
        _state.update { it.copy(isLoading = loading) }
    }

    fun loadMatch(matchId: Int) {
        // Clears the previous match and scorecard first, so the screen never shows old data under
        // the new id.
        _state.update { it.copy(match = null, isLoading = true, liveScoreData = null) }
        // Set before launching, so the scorecard filters already compare against the new id.
        currentMatchId = matchId
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // An expired entry becomes null here and falls through to the repository call.
                val cachedMatch = matchCache[matchId]?.takeUnless { it.isExpired() }?.match
                if (cachedMatch != null) {
                    // Polling starts before the state update; the first scorecard may therefore
                    // arrive before the match is published.
                    startLiveScorePolling(cachedMatch)
                    withContext(Dispatchers.Main) {
                        _state.update { it.copy(match = cachedMatch, isLoading = false, error = null) }
                    }
                    return@launch
                }

                val match = matchRepository.getMatchById(matchId)
                matchCache[matchId] = CachedMatch(match)
                startLiveScorePolling(match)

                withContext(Dispatchers.Main) {
                    _state.update { it.copy(match = match, isLoading = false, error = null) }
                }
            } catch (e: Exception) {
                // A cancelled load leaves the state untouched, including isLoading.
                if (e !is CancellationException) {
                    Log.e(TAG, "Error in loadMatch for match $matchId", e)
                    _state.update { it.copy(isLoading = false, error = e.message) }
                }
            }
        }
    }

    private fun startLiveScorePolling(match: Match) {
        // Cancelling first keeps a reload of the same match from running two loops.
        pollingJob?.cancel()
        isPollingActive = true
        pollingJob = viewModelScope.launch {
            try {
                // The first fetch runs immediately, before the start and end window checks below.
                fetchLiveScoreOnce(match.id)

                while (isPollingActive && isActive) {
                    delay(15.seconds)
                    // Example: if match 7 is loading and match 9 is then loaded, the loop for 7
                    // sees currentMatchId 9 after its delay and exits.
                    if (!isPollingActive || currentMatchId != match.id) break
                    val now = Instant.now()
                    // A match that has not started ends the loop for good; polling resumes only
                    // through another loadMatch.
                    if (match.startTime?.isAfter(now) == true) {
                        logThis(
                            TAG,
                            "⏳ Match ${match.id} hasn't started yet. Starts at ${match.startTime}, now is $now — skipping polling.",
                        )
                        break
                    }
                    if (match.endTime?.isBefore(now) == true) {
                        logThis(
                            TAG,
                            "✅ Match ${match.id} is over at ${match.endTime}, current time is $now — stopping polling.",
                        )
                        break
                    }

                    try {
                        val scorecard = matchRepository.getLiveScore(match.id)
                        // A null scorecard gives a null matchId, which never equals a set id, so
                        // it is dropped.
                        if (scorecard?.matchId == currentMatchId) {
                            _state.update { it.copy(liveScoreData = scorecard) }
                        }
                    } catch (e: Exception) {
                        // A cancellation inside the fetch ends the loop instead of being logged as
                        // a failure.
                        if (e is CancellationException) break
                        Log.e(
                            TAG,
                            "Error fetching data from cricbuzz match updates: ${e.message}",
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation just ends the polling loop
            } finally {
                // Runs on break, on cancellation and on normal exit alike.
                clearStaleState(match)
            }
        }
    }

    private fun clearStaleState(match: Match) {
        // A match that ended while still current keeps its last scorecard; the scorecard is
        // cleared only once another match, or none, is current.
        if (currentMatchId != match.id) {
            _state.update { it.copy(liveScoreData = null) }
        }
    }

    private suspend fun fetchLiveScoreOnce(matchId: Int) {
        try {
            val scorecard = matchRepository.getLiveScore(matchId)
            if (scorecard?.matchId == currentMatchId) {
                _state.update { it.copy(liveScoreData = scorecard) }
            }
        } catch (e: Exception) {
            if (e !is CancellationException) {
                Log.e(TAG, "Error in fetchLiveScoreOnce: ${e.message}")
            }
        }
    }

    /**
     * Example: id 42 subscribes to topic "match42". The id is recorded only after the call returns
     * without throwing, so a failed subscribe can be retried.
     */
    fun subscribeToWebsocket(matchId: Int) {
        try {
            if (activeSubscriptions.contains(matchId)) return
            webSocketManager.subscribeToTopic("match$matchId", null)
            activeSubscriptions.add(matchId)
        } catch (e: Exception) {
            Log.e(TAG, "Error subscribing to live score updates: ${e.message}")
        }
    }

    fun fetchUpcomingMatches() {
        viewModelScope.launch {
            try {
                _state.update { it.copy(isLoading = true) }
                withContext(Dispatchers.IO) {
                    val fetched = matchRepository.getUpcomingMatches()
                    // Each fetched match is cached, so opening one of them later skips the
                    // network.
                    fetched.forEach { matchCache[it.id] = CachedMatch(it) }
                    upcomingMatches = fetched
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = null,
                            upcomingMatches = fetched,
                        )
                    }
                }
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    Log.e(TAG, "Error fetching upcoming matches $e", e)
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = "Unable to fetch matches right now. Please try again later.",
                        )
                    }
                }
            }
        }
    }

    fun stopPolling() {
        // Clearing the flag stops a loop that is between checks. Nulling currentMatchId makes
        // clearStaleState drop the scorecard.
        isPollingActive = false
        pollingJob?.cancel()
        currentMatchId = null
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is already cancelled here, so unsubscribe directly
        activeSubscriptions.forEach { matchId ->
            webSocketManager.unsubscribeFromTopic("match$matchId", null)
        }
        // Cleared only after every topic has been unsubscribed, since the loop reads the set.
        activeSubscriptions.clear()
        stopPolling()
        currentMatchId = null
        // stopPolling already nulled currentMatchId, so this line changes nothing further.
        _state.update { it.copy(match = null, liveScoreData = null) }
    }

    fun clearState() {
        stopPolling()
        // Each unsubscribe runs in its own coroutine. matchId is captured per launch, so clearing
        // the set right after does not affect them.
        activeSubscriptions.forEach { matchId ->
            viewModelScope.launch {
                webSocketManager.unsubscribeFromTopic("match$matchId", null)
            }
        }
        activeSubscriptions.clear()
        viewModelScope.launch {
            // Resets every field to the defaults of MatchScreenState, including upcomingMatches
            // and error.
            _state.value = MatchScreenState()
        }
    }
}

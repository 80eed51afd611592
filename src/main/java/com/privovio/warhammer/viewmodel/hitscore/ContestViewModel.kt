/*
 * Loads contests, entries, predictions and leaderboards through ContestRepository and exposes them
 * as StateFlows for the contest screens. Each repository call runs in viewModelScope: it raises a
 * loading or submitting flag, then copies either the result or error.message into ContestState.
 * Three view-mode flows are combined with state into filtered lists. Leaderboard updates use a
 * single job: getLeaderboard cancels the previous one and either fetches once or polls every ten
 * seconds, marking rank movement against the previous fetch. A top-level extension turns ranks
 * into prize amounts.
 */
package com.privovio.warhammer.viewmodel.hitscore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.data.repository.hitscore.ContestRepository
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.EntryStatus
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry
import com.privovio.warhammer.domain.model.hitscore.Prediction
import com.privovio.warhammer.domain.model.hitscore.PredictionRequest
import com.privovio.warhammer.ui.hitscore.LiveContestUIModel
import com.privovio.warhammer.ui.hitscore.UpcomingContestUIModel
import com.privovio.warhammer.util.logThis
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Prize for a rank, taken from the flexible prize structure
fun Contest.getPrizeForRank(rank: Int?): BigDecimal? {
    // Null, zero and negative ranks get no prize. The first flexible key whose range contains the
    // rank decides the result, so overlapping keys resolve by iteration order. For example, a pool
    // of 1000 with key "3-10" at 0.05 gives rank 4 a prize of 1000 × 0.05 = 50.00.
    if (rank == null || rank <= 0) return null
    
    // Check flexible structure
    prizeStructure.flexible.forEach { (rankKey, percentage) ->
        val rankRange = parseRankRange(rankKey)
        if (rankRange.contains(rank)) {
            // A non-positive pool or percentage yields 0.00 rather than null, so the rank is still
            // treated as a prize place.
            return if (prizePool > BigDecimal.ZERO && percentage > BigDecimal.ZERO) {
                prizePool.multiply(percentage).setScale(2, RoundingMode.HALF_UP)
            } else {
                BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP)
            }
        }
    }
    
    // Ranks outside every key return null, which mapNotNull in ContestState drops from the
    // potential-winnings sum.
    return null // Not in prize structure
}

// Helper function to parse rank keys
private fun parseRankRange(key: String): IntRange {
    // "3-10" parses to 3..10 and "5" to 5..5. Reversed bounds such as "10-3", non-numeric text,
    // "-5" (empty start) or "3-" (empty end) give IntRange.EMPTY, which contains no rank.
    return try {
        when {
            key.contains("-") -> {
                // Range format: "3-10", "11-50", etc.
                val parts = key.split("-")
                // Only the first two parts are read, so "1-5-9" parses as 1..5.
                val start = parts[0].trim().toIntOrNull()
                val end = parts[1].trim().toIntOrNull()
                if (start != null && end != null && start <= end) {
                    IntRange(start, end)
                } else {
                    IntRange.EMPTY
                }
            }
            else -> {
                val rank = key.trim().toIntOrNull()
                if (rank != null) {
                    IntRange(rank, rank)
                } else {
                    IntRange.EMPTY
                }
            }
        }
    } catch (e: Exception) {
        IntRange.EMPTY
    }
}

/**
 * Hilt supplies the repository. The class owns all contest state for its screens.
 */
@HiltViewModel
class ContestViewModel @Inject constructor(
    private val contestRepository: ContestRepository
) : ViewModel() {
    /**
     * Every write goes through update, which retries on concurrent change, so coroutines finishing
     * at the same time don't overwrite each other's fields.
     */
    private val _state = MutableStateFlow(ContestState())
    val state = _state.asStateFlow()

    /**
     * Holds the single leaderboard coroutine. getLeaderboard cancels it before launching a
     * replacement.
     */
    private var leaderboardPollingJob: Job? = null

    private val _leaderboardState = MutableStateFlow(LeaderBoardState())
    val leaderboardState = _leaderboardState.asStateFlow()

    /**
     * Kept outside ContestState so a detail view can load without touching the shared loading
     * flag.
     */
    private val _viewedEntryDetails = MutableStateFlow<EntryWithContest?>(null)
    val viewedEntryDetails: StateFlow<EntryWithContest?> = _viewedEntryDetails.asStateFlow()

    /**
     * Also acts as the guard that makes loadPredictionsForEntry ignore calls while a load is
     * running.
     */
    private val _isLoadingEntryDetails = MutableStateFlow(false)
    val isLoadingEntryDetails: StateFlow<Boolean> = _isLoadingEntryDetails.asStateFlow()


    private val _upcomingViewMode = MutableStateFlow(ContestViewMode.ALL)
    val upcomingViewMode: StateFlow<ContestViewMode> = _upcomingViewMode

    /**
     * Contests start loading as soon as the view model is created.
     */
    init {
        fetchAllActiveContests()
    }

    fun setUpcomingViewMode(mode: ContestViewMode) {
        _upcomingViewMode.value = mode
    }

    /**
     * Recomputed whenever state or the mode changes. MY keeps contests with at least one user
     * entry. The flow starts empty and keeps its upstream for five seconds after the last
     * collector leaves, so a quick resubscription reuses it.
     */
    val filteredUpcomingContests: StateFlow<List<UpcomingContestUIModel>> =
        state.combine(upcomingViewMode) { currentState, mode ->
            when (mode) {
                ContestViewMode.ALL -> currentState.upcomingContests
                ContestViewMode.MY -> currentState.upcomingContests.filter { it.userEntryCount > 0 }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    private val _matchContestViewMode = MutableStateFlow(ContestViewMode.ALL)
    val matchContestViewMode: StateFlow<ContestViewMode> = _matchContestViewMode

    private val _liveViewMode = MutableStateFlow(ContestViewMode.ALL)
    val liveViewMode: StateFlow<ContestViewMode> = _liveViewMode


    /**
     * MY keeps only live contests the user has joined. Otherwise it behaves like
     * filteredUpcomingContests.
     */
    val filteredLiveContests: StateFlow<List<LiveContestUIModel>> =
        state.combine(_liveViewMode) { currentState, mode ->
            when (mode) {
                ContestViewMode.ALL -> currentState.liveContests
                ContestViewMode.MY -> currentState.liveContests.filter { it.hasJoined }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )


    /**
     * Success replaces allContests and clears the error. Failure keeps the previous contests and
     * records the message.
     */
    fun fetchAllActiveContests() {
        logThis(TAG, "fetchAllActiveContests called")
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            contestRepository.getAllActiveContests()
                .onSuccess { contests ->
                    _state.update { it.copy(isLoading = false, error = null, allContests = contests) }
                }
                .onFailure { error ->
                    logThis(TAG, "CONTEST fetchAllActiveContests contests: ${error.message}")
                    _state.update { it.copy(error = error.message, isLoading = false) }
                }
        }
    }

    /**
     * Clearing selectedContest and contestQuestions first means a failure leaves them empty rather
     * than showing another contest.
     */
    fun getContestDetails(contestId: Int) {
        viewModelScope.launch {
            // Clear previous contest and questions before loading new ones to avoid showing stale data
            _state.update { it.copy(isLoading = true, selectedContest = null, contestQuestions = emptyList()) }
            contestRepository.getContestDetails(contestId)
                .onSuccess { response ->
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = null,
                            selectedContest = response.contest,
                            contestQuestions = response.questions
                        )
                    }
                }
                .onFailure { error ->
                    logThis(TAG, "CONTEST getContestDetails contests: ${error.message}")
                    _state.update {
                        it.copy(
                            error = error.message,
                            isLoading = false,
                            lastUpdatedTimestamp = null
                        )
                    }
                }
        }
    }

    /**
     * Success stores the returned entry and sets isSubmissionSuccessful, which stays true until
     * resetSubmissionState. userEntries is not refreshed here, so the derived lists change only
     * after the next entries fetch.
     */
    fun enterContest(contestId: Int, userId: Int, predictions: List<PredictionRequest>) {
        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true) }
            contestRepository.enterContest(contestId, userId, predictions)
                .onSuccess { entry ->
                    _state.update {
                        it.copy(isSubmitting = false, error = null, currentEntry = entry, isSubmissionSuccessful = true)
                    }
                }
                .onFailure { error ->
                    logThis(TAG, "CONTEST enterContest contests: ${error.message}")
                    _state.update { it.copy(error = error.message, isSubmitting = false) }
                }
        }
    }

    // Updates the predictions of a specific entry
    fun editAndSavePredictions(entryId: Int, newPredictions: List<PredictionRequest>) {
        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true) }

            // On success the new predictions are written into the local userEntries copy instead
            // of refetching. Each rebuilt Prediction carries null for its id and last field.
            // Entries not in userEntries are left untouched.
            contestRepository.editAndSavePredictions(entryId, newPredictions)
                .onSuccess {

                    // Also update userEntries list to reflect new predictions
                    _state.update { state ->
                        val updatedEntries = state.userEntries.map { item ->
                            if (item.entry.id == entryId) {
                                item.copy(
                                    predictions = newPredictions.map { pred ->
                                        Prediction(
                                            null,
                                            entryId,
                                            pred.questionId,
                                            pred.answer,
                                            null
                                        )
                                    }
                                )
                            } else item
                        }

                        state.copy(
                            isSubmitting = false,
                            error = null,
                            userEntries = updatedEntries,
                            isSubmissionSuccessful = true
                        )
                    }
                }
                .onFailure { error ->
                    _state.update {
                        it.copy(
                            isSubmitting = false,
                            error = error.message
                        )
                    }
                }
        }
    }


    fun loadPredictionsForEntry(entryId: Int) {
        // A call made while a load is running is dropped, even for a different entry id.
        if (_isLoadingEntryDetails.value) return // Do not load if already loading

        viewModelScope.launch {
            _isLoadingEntryDetails.value = true
            // Cleared first so the previous entry is not shown while the new one loads.
            _viewedEntryDetails.value = null // Clear previous details
            logThis(TAG, "Loading predictions for entry: $entryId")
            try {
                contestRepository.getEntryWithPredictions(entryId)
                    .onSuccess { entryWithContest ->
                        _viewedEntryDetails.value = entryWithContest
                        _isLoadingEntryDetails.value = false
                        logThis(TAG, "Successfully loaded predictions for entry: $entryId")
                    }
                    .onFailure { error ->
                        logThis(TAG, "Failed to load predictions for entry $entryId: ${error.message}")
                        _state.update { it.copy(error = "Failed to load predictions: ${error.message}") }
                        _isLoadingEntryDetails.value = false
                    }
            } catch (e: Exception) {
                logThis(TAG, "Exception loading predictions for entry $entryId: ${e.message}")
                _state.update { it.copy(error = "Error loading predictions.") }
                _isLoadingEntryDetails.value = false
            }
        }
    }

    /**
     * Clears the displayed predictions details.
     */
    fun clearViewedEntry() {
        _viewedEntryDetails.value = null
        logThis(TAG, "Cleared viewed entry details.")
    }

    /**
     * Replaces userEntries wholesale. With a status filter, the derived upcoming, live and
     * completed lists see only entries of that status.
     */
    fun getAllUserEntriesByStatus(userId: Int, status: EntryStatus? = null) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            contestRepository.getAllUserEntriesByStatus(userId, status)
                .onSuccess { entries ->
                    _state.update {
                        it.copy(isLoading = false, error = null, userEntries = entries)
                    }
                }
                .onFailure { error ->
                    _state.update { it.copy(error = error.message, isLoading = false) }
                }
        }
    }

    /**
     * Fetches every entry with a null status and filters by contest id on the device. Success
     * stamps lastUpdatedTimestamp with the device clock.
     */
    fun getUserEntriesForContest(userId: Int, contestId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            contestRepository.getAllUserEntriesByStatus(userId, null)
                .onSuccess { allEntries ->
                    val contestEntries = allEntries.filter { it.contest.id == contestId }
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = null,
                            currentContestEntries = contestEntries,
                            lastUpdatedTimestamp = System.currentTimeMillis()
                        )
                    }
                }
                .onFailure { error ->
                    logThis(TAG, "CONTEST getUserEntriesForContest error: ${error.message}")
                    _state.update {
                        it.copy(
                            error = "Failed to load your entries: ${error.message}",
                            isLoading = false,
                            lastUpdatedTimestamp = null
                        )
                    }
                }
        }
    }

    fun getLeaderboard(
        contestId: Int,
        matchStarted: Boolean,
        matchEndTime: Instant?
    ) {
        // The state reset below also clears the baseline used for rank arrows, so a new contest
        // starts with every entry marked unchanged.
        val pollingInterval = 10.seconds
        // Reset state for a new contest
        _leaderboardState.value = LeaderBoardState()

        // Cancel existing polling job
        leaderboardPollingJob?.cancel()

        // The previous job has been cancelled, so only one leaderboard coroutine writes to the
        // state at a time.
        leaderboardPollingJob = viewModelScope.launch {
            _leaderboardState.update { it.copy(isLoading = true) }
            val currentTime = Instant.now()

            // A finished match is fetched once, with no polling.
            if (matchEndTime != null && currentTime.isAfter(matchEndTime)) {
                logThis(TAG, "Fetching leaderboard once (match over)...")
                fetchLeaderboardOnce(contestId)
                return@launch
            }

            // An unstarted match is fetched once. Polling does not begin later when the match
            // starts unless getLeaderboard is called again with matchStarted true.
            if (!matchStarted) {
                logThis(TAG, "Match not started. Fetching leaderboard once...")
                fetchLeaderboardOnce(contestId)
                return@launch
            }

            logThis(TAG, "Starting leaderboard polling...")
            // The do-while fetches at least once and then waits ten seconds. It stops on
            // cancellation or once matchEndTime has passed. For example, an end time 25 seconds
            // away gives fetches near 0, 10 and 20 seconds, then the check near 30 seconds ends
            // the loop.
            do {
                fetchLeaderboardOnce(contestId)
                if (_leaderboardState.value.isLoading) _leaderboardState.update { it.copy(isLoading = false) }
                delay(pollingInterval)
            } while (isActive && matchStarted && (matchEndTime == null || Instant.now().isBefore(matchEndTime)))
            // Reached only when the loop ends by its condition. Cancellation throws from delay and
            // skips this line.
            _leaderboardState.update { it.copy(isLoading = false) }
        }
    }

    private suspend fun fetchLeaderboardOnce(contestId: Int) {
        contestRepository.getLeaderboard(contestId)
            .onSuccess { leaderboardResponse ->
                logThis(TAG, "Leaderboard fetched successfully for contest $contestId: $leaderboardResponse")
                // Rank diffing runs on Dispatchers.Default. The lists shown before this fetch
                // become the baseline, and the update stores them as previousYourEntries and
                // previousTopEntries.
                withContext(Dispatchers.Default) {
                    val previousState = _leaderboardState.value
                    val updatedYourEntries = processEntriesWithRankChanges(
                        newEntries = leaderboardResponse.yourEntries,
                        previousEntries = previousState.yourEntries
                    )
                    val updatedTopEntries = processEntriesWithRankChanges(
                        newEntries = leaderboardResponse.topEntries,
                        previousEntries = previousState.topEntries
                    )
                    _leaderboardState.update { current ->
                        current.copy(
                            isLoading = false,
                            yourEntries = updatedYourEntries,
                            topEntries = updatedTopEntries,
                            previousYourEntries = current.yourEntries,
                            previousTopEntries = current.topEntries,
                            totalParticipants = leaderboardResponse.totalParticipants,
                            error = null,
                            lastUpdatedTimestamp = leaderboardResponse.lastUpdateTime
                        )
                    }
                }
            }
            .onFailure { error ->
                logThis(TAG, "Leaderboard fetch failed for contest $contestId: ${error.message}")
                _leaderboardState.update {
                    it.copy(isLoading = false, error = error.message)
                }
            }
    }

    /**
     * isRankUp is 1 when the rank number dropped (moved up), -1 when it rose, and 0 when
     * unchanged, new, or on the first fetch. For example, rank 5 becoming 3 gives 1. Entries are
     * matched by entryId, and a repeated id in the previous list keeps its last rank.
     */
    fun processEntriesWithRankChanges(
        newEntries: List<LeaderboardEntry>,
        previousEntries: List<LeaderboardEntry>
    ): List<LeaderboardEntry> {
        if (previousEntries.isEmpty()) {
            return newEntries.map { it.copy(isRankUp = 0) }
        }
        val previousRanksMap = previousEntries.associate { it.entryId to it.rank }
        return newEntries.map { entry ->
            val previousRank = previousRanksMap[entry.entryId]
            val rankChange = when {
                previousRank == null -> 0
                entry.rank < previousRank -> 1
                entry.rank > previousRank -> -1
                else -> 0
            }
            entry.copy(isRankUp = rankChange)
        }
    }

    /**
     * Stops polling and empties the leaderboard and detail flows when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        stopLeaderboardPolling()
        _leaderboardState.value = LeaderBoardState()
        clearViewedEntry()
    }

    /**
     * cancel leaves the reference in place. Calling it again, or on a finished job, has no further
     * effect.
     */
    fun stopLeaderboardPolling() {
        logThis(TAG, "Leaderboard polling job cancelled.....")
        leaderboardPollingJob?.cancel()
    }

    fun setMatchContestViewMode(mode: ContestViewMode) {
        _matchContestViewMode.value = mode
    }

    /**
     * Each call builds its own shared flow in viewModelScope, independent of flows returned by
     * earlier calls.
     */
    fun getFilteredContestsForMatch(matchId: Int?): StateFlow<List<Contest>> {
        return state.combine(_matchContestViewMode) { currentState, mode ->
            val allContestsForMatch = currentState.allContests.filter { it.matchId == matchId }
            when (mode) {
                ContestViewMode.ALL -> allContestsForMatch
                ContestViewMode.MY -> {
                    // Contest ids are collected into a set so each membership check is a hash
                    // lookup.
                    val myContestIds = currentState.userEntries.map { it.contest.id }.toSet()
                    allContestsForMatch.filter { it.id in myContestIds }
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
    }

    fun setLiveViewMode(mode: ContestViewMode) {
        _liveViewMode.value = mode
    }

    /**
     * Lowers the success flag so the next submission can raise it afresh.
     */
    fun resetSubmissionState() {
        _state.update { it.copy(isSubmissionSuccessful = false) }
    }

    fun clearError(){
        _state.update { it.copy(error = null) }
    }

    /**
     * Tag passed to logThis for every message from this class.
     */
    companion object{
        private const val TAG = "ContestViewModel"
    }

}

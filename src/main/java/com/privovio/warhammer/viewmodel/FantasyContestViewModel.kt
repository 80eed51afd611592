/*
 * Loads the contests for a match, and the contests a user has joined, into two Compose snapshot
 * lists that the UI can observe. Each fetch runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared. A list is cleared and refilled only after the repository call returns, so
 * a failed call leaves the old contents in place and only logs the error. getContestById searches
 * only the loaded contests list, so it returns null until fetchContestsForMatch has finished.
 */
package com.privovio.warhammer.viewmodel

import android.util.Log

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.warhammer.data.repository.fantasy.FantasyContestRepository
import com.privovio.warhammer.domain.model.fantasy.FantasyContest

import javax.inject.Inject

import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class FantasyContestViewModel @Inject constructor(private val contestRepository: FantasyContestRepository) :
    ViewModel() {

    var contests: SnapshotStateList<FantasyContest> = mutableStateListOf<FantasyContest>()

    var userEnrolledContests: SnapshotStateList<FantasyContest> = mutableStateListOf<FantasyContest>()

    fun fetchContestsForMatch(matchIdRef: String) {

        viewModelScope.launch {
            try {
                val response = contestRepository.getContestsForMatch(matchIdRef)

                contests.clear()
                contests.addAll(response)
            } catch (e: Exception) {
                Log.e("ContestViewModel", "Error fetching contests", e)
            }
        }
    }

    fun fetchUserEnrolledContests(matchId: String, userId: String) {
        viewModelScope.launch {
            try {
                // This local name shadows the contests property, so the list added below is this
                // repository result and not the match's contests list.
                val contests = contestRepository.getUserEnrolledContests(matchId, userId)
                userEnrolledContests.clear()
                userEnrolledContests.addAll(contests)
            } catch (e: Exception) {
                Log.e("ContestViewModel", "Error fetching user enrolled contests", e)
            }
        }
    }

    // Returns the first loaded contest with the given id, or null if none matches
    fun getContestById(contestId: Int): FantasyContest? {
        return contests.find { it.id == contestId }
    }
}

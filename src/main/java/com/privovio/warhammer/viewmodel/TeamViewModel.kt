/*
 * Holds the state behind a fantasy team picker. It loads a match's players into a selectable list,
 * toggles picks under an eleven-player cap, builds a summary of the current picks, and saves and
 * reloads the user's teams for a match. Fetching and saving run in viewModelScope, and failures
 * are only logged. onPlayerSelected changes the list and then calls updateSelectionState, which
 * rebuilds the summary from that list. saveTeam reloads the team list only after the repository
 * save returns.
 */
package com.privovio.warhammer.viewmodel

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.data.repository.fantasy.PlayerListRepository
import com.privovio.warhammer.data.repository.fantasy.TeamRepository
import com.privovio.warhammer.domain.model.fantasy.Player
import com.privovio.warhammer.domain.model.fantasy.PlayerRole
import com.privovio.warhammer.domain.model.fantasy.PlayerSelectionState
import com.privovio.warhammer.domain.model.fantasy.UserFantasyTeam
import com.privovio.warhammer.ui.fantasy.TeamSelectionState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class TeamViewModel @Inject constructor(
    private val playerListRepository: PlayerListRepository,
    private val teamRepository: TeamRepository
) : ViewModel() {
    private val TAG = "TeamViewModel"
    /**
     * Every player of the loaded match paired with a pick flag; onPlayerSelected and
     * updateSelectionState both read this list.
     */
    var playerStateList = mutableStateListOf<PlayerSelectionState>()
    /**
     * Summary of the current picks; each rebuild copies teamA and teamB from the previous value,
     * so they are never derived from the players.
     */
    var selectionState = mutableStateOf(
        TeamSelectionState()
    )
    /**
     * The user's saved teams for one match; loadTeamsForMatch replaces the whole list.
     */
    var teamState = mutableStateListOf<UserFantasyTeam>()

    fun loadPlayersForMatch(matchId: Int) {
        viewModelScope.launch {
            try {
                // Cleared before the fetch, so a failed fetch leaves the list empty rather than
                // showing the previous match's players.
                playerStateList.clear()
                val playerList = playerListRepository.getPlayerList(matchId)
                playerList.forEach {
                    playerStateList.add(
                        PlayerSelectionState(
                            it,
                            selected = false
                        )
                    )
                }
                Log.d(
                    TAG,
                    "loadPlayersForMatch: ${playerStateList.size} players loaded for match $matchId."
                )
            } catch (e: Exception) {
                Log.e(TAG, "loadPlayersForMatch: Error fetching player list", e)
            }
        }
    }

    fun onPlayerSelected(playerId: Int) {
        // An unknown id skips the toggle but still falls through to rebuild the summary.
        val existingPlayer = playerStateList.find { it.player.playerId == playerId }
        if (existingPlayer != null) {
            // A full team of 11 only allows deselecting players
            if (playerStateList.filter { it.selected }.size == 11 && !existingPlayer.selected) {
                return
            }
            existingPlayer.selected = !existingPlayer.selected
            Log.d(
                TAG,
                "onPlayerSelected: Player ${existingPlayer.player.name} selected: ${existingPlayer.selected}"
            )
        }
        updateSelectionState()
    }

    fun updateSelectionState() {
        // Example: picks costing 9, 8 and 10 credits give playersPickedSize 3 and creditsLeft 100
        // - 27 = 73. A pick whose teamName matches neither team counts in the total but in neither
        // team count.
        val playerList = playerStateList.filter { it.selected }.map { it.player }
        selectionState.value = TeamSelectionState(
            playersPickedSize = playerList.size,
            playersPicked = playerList,
            teamA = selectionState.value.teamA,
            teamAPlayers = playerList.count { it.teamName == selectionState.value.teamA },
            teamB = selectionState.value.teamB,
            teamBPlayers = playerList.count { it.teamName == selectionState.value.teamB },
            creditsLeft = 100 - playerList.sumOf { it.credits }
        )
        Log.d(TAG, "onPlayerSelected: ${selectionState.value}")
    }

    fun saveTeam(team: UserFantasyTeam) {
        viewModelScope.launch {
            try {
                teamRepository.saveTeam(team)
                // Runs only when saveTeam returned without throwing, so a failed save leaves the
                // shown teams unchanged.
                loadTeamsForMatch(team.userId, team.matchId)
            } catch (e: Exception) {
                Log.e(TAG, "saveTeam: Error saving team", e)

            }
        }

    }

    fun loadTeamsForMatch(userId: String, matchId: Int) {
        viewModelScope.launch {
            try {
                val teams = teamRepository.getTeamsForMatch(userId, matchId)
                // The clear comes after a successful fetch, so a failed fetch keeps the previously
                // shown teams.
                teamState.clear()
                teamState.addAll(teams)
                Log.d(TAG, "loadTeamsForMatch: ${teamState.size} teams loaded for match $matchId")
            } catch (e: Exception) {
                Log.e(TAG, "loadTeamsForMatch: Error loading teams for match $matchId", e)
            }
        }
    }
}

/**
 * Ten fixed sample players, all with the same blank team name and default credits.
 */
val dummyPlayers = listOf(
    Player(1, "W Saha", teamName = "", role = PlayerRole.WICKETKEEPER),
    Player(2, "Virat Kohli", teamName = "", role = PlayerRole.BATTER),
    Player(3, "du Plessis", teamName = "", role = PlayerRole.BATTER),
    Player(4, "B Sai Sudharsan", teamName = "", role = PlayerRole.BATTER),
    Player(5, "David Miller", teamName = "", role = PlayerRole.BATTER),
    Player(6, "Cameron Green", teamName = "", role = PlayerRole.ALL_ROUNDER),
    Player(7, "Will Jacks", teamName = "", role = PlayerRole.ALL_ROUNDER),
    Player(8, "Glenn Maxwell", teamName = "", role = PlayerRole.ALL_ROUNDER),
    Player(9, "Rashid Khan", teamName = "", role = PlayerRole.ALL_ROUNDER),
    Player(10, "Noor Ahmad", teamName = "", role = PlayerRole.BOWLER)
)

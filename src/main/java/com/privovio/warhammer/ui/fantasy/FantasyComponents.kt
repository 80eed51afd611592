package com.privovio.warhammer.ui.fantasy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.firebase.auth.FirebaseAuth
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.domain.model.fantasy.Player
import com.privovio.warhammer.domain.model.fantasy.PlayerRole
import com.privovio.warhammer.viewmodel.TeamViewModel

@Composable
fun MatchInfo(match: Match) {
    Card(Modifier.fillMaxWidth().padding(12.dp)) {
        Column(Modifier.padding(12.dp)) {
            Text(match.title, style = MaterialTheme.typography.labelMedium)
            Text("${match.team1} vs ${match.team2}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(match.location, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun ContestCard(title: String, entryFee: String, prize: String, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = onClick)) {
        Row(Modifier.padding(12.dp)) {
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Bold)
                Text("Entry ₹$entryFee", style = MaterialTheme.typography.bodySmall)
            }
            Text(prize, fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
fun LeaderboardItem(entry: LeaderboardEntry) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(entry.name, Modifier.weight(1f))
        Text("${entry.points} pts", fontWeight = FontWeight.SemiBold)
    }
}

/** The two sides' names with how many players each has in the team, and the credits left. */
@Composable
fun DualTeamCard(state: TeamSelectionState) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("${state.teamA} ${state.teamAPlayers}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
            Text("Players ${state.playersPicked.size}/11", Modifier.weight(1f))
            Text("Credits ${state.creditsLeft}", Modifier.weight(1f))
            Text("${state.teamBPlayers} ${state.teamB}", fontWeight = FontWeight.Bold)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FantasyScaffold(title: String, navController: NavHostController, content: @Composable (Modifier) -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, contentDescription = "Back") } },
            )
        },
    ) { padding -> content(Modifier.fillMaxSize().padding(padding)) }
}

/** The team being built, by role. */
@Composable
fun TeamPreviewScreen(navController: NavHostController, teamViewModel: TeamViewModel) {
    val picked = teamViewModel.selectionState.value.playersPicked
    FantasyScaffold("Team Preview", navController) { modifier ->
        LazyColumn(modifier.padding(12.dp)) {
            PlayerRole.entries.forEach { role ->
                val players = picked.filter { it.role == role }
                if (players.isNotEmpty()) {
                    item { Text(role.name.replace('_', ' '), Modifier.padding(top = 12.dp), fontWeight = FontWeight.Bold) }
                    items(players.size) { PlayerLine(players[it]) }
                }
            }
            if (picked.isEmpty()) item { Text("No players picked yet") }
        }
    }
}

/** The user's saved teams for a match, with their captain and vice-captain. */
@Composable
fun MyTeamsScreen(navController: NavHostController, matchId: Int, viewModel: TeamViewModel) {
    val uid = FirebaseAuth.getInstance().currentUser?.uid
    LaunchedEffect(uid, matchId) { uid?.let { viewModel.loadTeamsForMatch(it, matchId) } }
    FantasyScaffold("My Teams", navController) { modifier ->
        LazyColumn(modifier.padding(12.dp)) {
            if (viewModel.teamState.isEmpty()) item { Text("You have no team for this match yet") }
            items(viewModel.teamState.size) { index ->
                val team = viewModel.teamState[index]
                Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    Column(Modifier.padding(12.dp)) {
                        Text(team.name, fontWeight = FontWeight.Bold)
                        Text("Captain: ${team.captain.name}")
                        Text("Vice-captain: ${team.viceCaptain.name}")
                        Text("${team.players.size} players")
                    }
                }
            }
        }
    }
}

@Composable
private fun PlayerLine(player: Player) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(player.name, Modifier.weight(1f))
        Text("${player.credits} cr")
    }
}

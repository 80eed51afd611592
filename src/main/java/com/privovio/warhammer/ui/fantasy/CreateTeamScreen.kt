/*
 * Builds the team-creation screen for one match. It asks the TeamViewModel once to load that
 * match's players, then shows a row of four role tabs above a scrollable list of player cards
 * filtered to the chosen role. A tap on a card passes the player's id back to the view model's
 * onPlayerSelected. Each card takes its colour and icon from the selected flag of its
 * PlayerSelectionState. The view model's selectionState is read once per recomposition and passed
 * to both the bottom bar and the DualTeamCard header.
 */
package com.privovio.warhammer.ui.fantasy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.privovio.warhammer.domain.model.fantasy.Player
import com.privovio.warhammer.domain.model.fantasy.PlayerRole
import com.privovio.warhammer.domain.model.fantasy.PlayerSelectionState
import com.privovio.warhammer.navigation.team.CreateTeamTopAppBar
import com.privovio.warhammer.navigation.team.TeamBottomNavigationBar
import com.privovio.warhammer.viewmodel.TeamViewModel

@Composable
fun CreateTeamScreen(
    navController: NavHostController, matchId: Int, model: TeamViewModel = hiltViewModel()
) {

    // Reading .value here ties this screen's recomposition to changes in selectionState.
    val uiState = model.selectionState.value

    // The tab index lives in remember, so it survives recomposition. It is not saved across
    // configuration changes, so the screen starts again on the first tab.
    var selectedTabIndex by remember {
        mutableStateOf(0)
    }
    // The order of these titles must match the index branches of the role filter below. Reordering
    // one without the other shows the wrong players under a tab.
    val tabTitles = listOf("WK", "BAT", "AR", "BOWL")

    // Keyed on matchId, this runs when the screen enters composition and again only if matchId
    // changes, not on every recomposition.
    LaunchedEffect(matchId) {
        model.loadPlayersForMatch(matchId)
    }

    Scaffold(topBar = { CreateTeamTopAppBar(navigateBackAction = navController::navigateUp) },
        bottomBar = { TeamBottomNavigationBar(navController, uiState) },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .background(Color.Gray), verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                DualTeamCard(uiState)
                TabRow(
                    selectedTabIndex = selectedTabIndex,
                    tabs = {
                        tabTitles.forEachIndexed { index, title ->
                            Tab(
                                selected = selectedTabIndex == index,
                                onClick = { selectedTabIndex = index },
                                text = { Text(text = title) }
                            )
                        }
                    })

                // The list is filtered again on each recomposition of this content. For example,
                // index 2 keeps only ALL_ROUNDER players, and index 3 reaches the else branch for
                // bowlers.
                val playerList = when (selectedTabIndex) {
                    0 -> model.playerStateList.filter {
                        it.player.role == PlayerRole.WICKETKEEPER
                    }

                    1 -> model.playerStateList.filter {
                        it.player.role == PlayerRole.BATTER
                    }

                    2 -> model.playerStateList.filter {
                        it.player.role == PlayerRole.ALL_ROUNDER
                    }

                    else -> model.playerStateList.filter {
                        it.player.role == PlayerRole.BOWLER
                    }
                }

                // The callback only forwards the id. Any change to selection comes back through
                // the view model's state.
                PlayerList(
                    playerList,
                    onPlayerSelected = { playerId -> model.onPlayerSelected(playerId) }
                )
            }


        })
}

/**
 * The default arguments let the card be called with no arguments, which draws one sample
 * wicketkeeper with a no-op callback.
 */
@Composable
fun PlayerSelectCard(
    state: PlayerSelectionState = PlayerSelectionState(
        player = Player(playerId = 1, name = "Dinesh", stat = 425,
            selectPerc = "53%", credits = 9,
            role = PlayerRole.WICKETKEEPER)
    ),
    onPlayerSelected: (Int) -> Unit = {}

) {

    // The selected flag is the only input that switches between the green and white container
    // colours.
    val background = if (state.selected) Color(0xFFC4DDA7) else Color.White
    // Clicking the whole row and clicking the trailing icon button both send the same playerId to
    // the same callback.
    val clickAction = Modifier.clickable {
        onPlayerSelected(state.player.playerId)
    }


    ListItem(
        headlineContent = { Text(text = state.player.name) },
        modifier = clickAction,
        supportingContent = {
            Text(text = "${state.player.stat} Points", fontWeight = FontWeight.Light)
            Text(text = "Secondary text")
        },
        leadingContent = { Icon(imageVector = Icons.Filled.Person, contentDescription = null) },
        trailingContent = {
            Row(
                modifier = Modifier.width(150.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The pick percentage is shown as the string it is stored as. Credits are
                // converted from a number to text.
                Text(text = state.player.selectPerc, fontSize = 16.sp)
                Text(text = state.player.credits.toString(), fontSize = 16.sp)

                IconButton(onClick = { onPlayerSelected(state.player.playerId) }) {
                    // The icon follows the same selected flag as the background, so Check and the
                    // green colour always appear together.
                    Icon(
                        imageVector = if (state.selected) Icons.Filled.Check else Icons.Filled.Add,
                        contentDescription = null
                    )
                }

            }
        },
        colors = ListItemDefaults.colors(
            containerColor = background
        )
    )
}

@Composable
fun PlayerList(
    playerList: List<PlayerSelectionState>, onPlayerSelected: (Int) -> Unit = {}

) {
    // A scrolling Column composes every card in the filtered list at once, not only the cards on
    // screen.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top
    ) {
        // Each card gets its state item and a callback that passes the clicked id through
        // unchanged.
        playerList.forEach { item ->
            PlayerSelectCard(item) { onPlayerSelected(it) }
        }
    }
}

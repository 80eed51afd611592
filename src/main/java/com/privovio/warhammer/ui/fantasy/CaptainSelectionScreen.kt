/*
 * Lets the user choose a captain and a vice-captain from the players picked earlier, then saves
 * the team and opens the contest screen. CaptainSelectionScreen reads the picked players from a
 * TeamViewModel shared with the "create_team_screen/{matchId}" back stack entry. It keeps both
 * choices in local Compose state and draws one PlayerCaptainSelectionItem per player. Each row
 * gets callbacks that stop one player from holding both roles, and the row's radio buttons disable
 * the role the other choice already holds. "Join Contest" builds a UserFantasyTeam from the
 * choices and the signed-in user's uid, and is enabled only once both roles are set.
 */
package com.privovio.warhammer.ui.fantasy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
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
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.privovio.warhammer.domain.model.fantasy.Player
import com.privovio.warhammer.domain.model.fantasy.UserFantasyTeam
import com.privovio.warhammer.viewmodel.TeamViewModel
import java.util.UUID

/**
 * The create_team_screen route must already be on the back stack, because getBackStackEntry throws
 * IllegalArgumentException when it is absent. matchId defaults to 0 and goes into both the saved
 * team and the contest route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CaptainSelectionScreen(
    navController : NavHostController = rememberNavController(),
    matchId: Int = 0,
    // Shares the view model of the team creation screen's back stack entry
    teamViewModel : TeamViewModel = hiltViewModel(remember { navController.getBackStackEntry("create_team_screen/{matchId}") })
){

    val selectionState = teamViewModel.selectionState

    // The same list is drawn as rows and stored as the team's players, so the saved team holds
    // exactly the players shown here.
    val playersPicked = selectionState.value.playersPicked

    // Both choices start as null and use remember rather than rememberSaveable, so they are
    // cleared when the activity is recreated.
    var captainSelectedPlayer by remember { mutableStateOf<Player?>(null) }
    var viceCaptainSelectedPlayer by remember { mutableStateOf<Player?>(null) }

    // Precondition: a Firebase user must be signed in, or the non-null assertion throws when the
    // screen is composed.
    val user = FirebaseAuth.getInstance().currentUser!!

    Scaffold(
        topBar = {
            TopAppBar(title = {
                Text(text = "Captain/Vice Captain Selection",
                    fontWeight = FontWeight.SemiBold

                )
            },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            navController.popBackStack()
                        }   ) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "Back to team preview",
                            tint = Color.White
                        )

                    }
                }       )
        }
        ,
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // This pushes a new "team_preview" entry onto the back stack, while the top bar
                // arrow pops the current one.
                Button(
                    onClick = {
                        navController.navigate("team_preview")
                    } ,
                    modifier = Modifier.weight(1f),

                ) {
                    Text(text = "Back")
                }

                Spacer(modifier = Modifier.width(16.dp))
                // The two !! assertions below hold because this button is enabled only when both
                // selections are non-null. Each click builds a team with a fresh random UUID as
                // its id.
                Button(
                    onClick = {

                        val id = UUID.randomUUID().toString()
                        val uid = user.uid


                        val team = UserFantasyTeam(
                            id = id,
                            userId = uid,
                            name = "My Fantasy Team",
                            players = playersPicked,
                            captain = captainSelectedPlayer!!,
                            viceCaptain = viceCaptainSelectedPlayer!!,
                            matchId = matchId

                        )

                        teamViewModel.saveTeam(team)

                        navController.navigate("contest_screen/$matchId")

                    },


                    enabled = captainSelectedPlayer!= null && viceCaptainSelectedPlayer!= null
                ) {
                    Text(text = "Join Contest")
                }
            }
        }
    ) { innerpadding ->

        Column (
            modifier = Modifier
                .padding(innerpadding)
                .background(Color.White)
                .verticalScroll(state = rememberScrollState())
                .padding(16.dp),

            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {


            // The multipliers appear only as text; this screen computes no points.
            Text(
                text = "Captain gets 2x points, Vice-captain gets 1.5x points",
                modifier = Modifier.padding(bottom = 8.dp),
                fontWeight = FontWeight.Bold
            )



            // Each row compares its player with the held choices using ==, which decides the
            // selected flags passed down.
            playersPicked.forEach{
                    player ->
                val isCaptain = player == captainSelectedPlayer
                val isViceCaptain = player == viceCaptainSelectedPlayer

                // remember(player) keeps the same lambda instance for a player across
                // recompositions. The lambda still reads the current state each time it runs, so
                // caching it does not freeze old choices. Example: if A is vice-captain, tapping C
                // on A does nothing, while tapping C on B makes B captain and replaces any earlier
                // captain.
                val onCaptainSelected = remember(player) {
                    { if (viceCaptainSelectedPlayer != player)  captainSelectedPlayer = player }
                }
                // This mirrors the captain rule: the player who is already captain cannot also
                // become vice-captain, and any other player replaces the current vice-captain.
                val onViceCaptainSelected = remember(player) {
                    { if (captainSelectedPlayer != player)  viceCaptainSelectedPlayer = player }
                }

                // The row enforces the same rule a second time by disabling the opposite radio
                // button, so the guard holds in both the UI and the callback.
                PlayerCaptainSelectionItem(
                    player = player,
                    isCaptain = isCaptain,
                    isViceCaptain = isViceCaptain,
                    onCaptainSelected = onCaptainSelected,
                    onViceCaptainSelected = onViceCaptainSelected

                )
            }

        }



    }
    
}

/**
 * A stateless row that shows the player's name, role and stat. Its two radio buttons take their
 * selected and enabled state and their actions entirely from the caller.
 */
@Composable
fun PlayerCaptainSelectionItem(
    player: Player,
    isCaptain :Boolean,
    isViceCaptain : Boolean ,
    onCaptainSelected: () -> Unit,
    onViceCaptainSelected: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp) ,
        verticalArrangement = Arrangement.Top ,
        horizontalAlignment = Alignment.Start) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {


            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically

            ) {
                Spacer(modifier = Modifier.width(8.dp))

                Column(verticalArrangement = Arrangement.Top , horizontalAlignment = Alignment.Start) {
                    Text(
                        text = player.name,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "${player.role} | ${player.stat} pts",
                        fontSize = 12.sp
                    )


                }


            }


            Row(

                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

                    // This button is disabled while the player is vice-captain, which matches the
                    // check inside onCaptainSelected.
                    RadioButton(
                        selected = isCaptain,
                        onClick = onCaptainSelected,
                        enabled = !isViceCaptain
                    )

                    Text(
                        text = "C",
                        fontSize = 12.sp
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))

                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

                    // This button is disabled while the player is captain, so selecting a captain
                    // greys out that player's VC button.
                    RadioButton(
                        selected = isViceCaptain,
                        onClick = onViceCaptainSelected,
                        enabled = !isCaptain
                    )

                    Text(
                        text = "VC",
                        fontSize = 12.sp
                    )
                }




            }
        }


    }

}

/*
 * Shows a match's fantasy contests in two tabs, all contests and the ones the signed-in user has
 * joined, with a bottom bar for team actions. ContestScreen asks FantasyContestViewModel to load
 * both lists for the match, then reads contests and userEnrolledContests back from it and renders
 * whichever list the selected tab picks. Each navigation target is a route string built from an
 * id, matchId for the team screens and the contest id for the leaderboard, so these strings have
 * to match the destinations registered in the NavController's graph.
 */
package com.privovio.warhammer.ui.fantasy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.viewmodel.FantasyContestViewModel
import com.privovio.warhammer.viewmodel.MatchViewModel

@Composable
fun ContestScreen(
    navController: NavController,
    matchId: String,
    contestViewModel: FantasyContestViewModel = hiltViewModel(),
    matchViewModel: MatchViewModel = hiltViewModel()
) {
    // Held with remember, so the chosen tab survives recomposition but resets to 0 whenever the
    // screen leaves the composition.
    var selectedTab by remember { mutableStateOf(0) } // 0 => All, 1 => My Contests
    var match by remember { mutableStateOf<Match?>(null) }
    // Read again on every recomposition, and the fetch below needs it to be non-null: with nobody
    // signed in, user!!.uid throws a NullPointerException inside the effect.
    var user = FirebaseAuth.getInstance().currentUser  // Get current user

    // Fetch the match's contests and the user's enrolled contests on first load
    LaunchedEffect(matchId) {
        // Keyed on matchId, so both fetches run once when the screen enters composition and run
        // again only if a different matchId arrives, not on recompositions such as tab switches.
        contestViewModel.fetchContestsForMatch(matchId)
        contestViewModel.fetchUserEnrolledContests(matchId, user!!.uid)
    }

    // Both lists are read here rather than inside the tab logic, so switching tabs only picks
    // between them and fetches nothing.
    val allContests = contestViewModel.contests
    val userEnrolledContests = contestViewModel.userEnrolledContests

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "Match Contests",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        bottomBar = {
            BottomNavigationBar(navController, matchId)
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {

            match?.let { matchData ->
                MatchInfo(matchData)
            }

            // Tabs
            ScrollableTabRow(selectedTabIndex = selectedTab) {
                Tab(
                    selected = selectedTab == 0,
                    onClick = { selectedTab = 0 },
                    text = { Text("All Contests") }
                )
                Tab(
                    selected = selectedTab == 1,
                    onClick = { selectedTab = 1 },
                    text = {
                        Text(
                            text = "My Contest",
                            color = if (selectedTab == 1) MaterialTheme.colorScheme.primary else Color.Gray
                        )
                    }
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Only 0 and 1 are ever assigned, so index 1 maps to the enrolled list and index 0
            // maps to every contest for the match.
            val contestList = if (selectedTab == 0) allContests else userEnrolledContests

            // The same empty message covers both tabs, so an empty enrolled list and an empty full
            // list look alike.
            if (contestList.isEmpty()) {
                Text(
                    text = "No contests available",
                    modifier = Modifier.padding(16.dp),
                    color = Color.Red
                )
            } else {
                LazyColumn(modifier = Modifier.padding(16.dp))
                {
                    // The trailing lambda is ContestCard's last parameter, used as its click
                    // action; a prizeMoney of 500 is shown as "₹ 500", while entry_fee is passed
                    // through unformatted.
                    items(contestList) { contest ->
                        ContestCard(
                            title = contest.name,
                            entryFee = contest.entry_fee,
                            prize = "₹ ${contest.prizeMoney}",
                        ) {
                            // The contest's leaderboard and winnings.
                            navController.navigate("leaderboard/${contest.id}")
                        }
                        // Added inside each item, so the 8.dp gap follows every card, including
                        // the last one.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

/**
 * With matchId "m1", the buttons navigate to "create_team_screen/m1" and "my_teams/m1", so both
 * team screens receive the same match.
 */
@Composable
fun BottomNavigationBar(navController: NavController, matchId: String) {
    // Full-width layout with equal spacing
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly, // Spread buttons with equal spacing
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = { navController.navigate("create_team_screen/$matchId") }
        ) {
            Text("Create Team")
        }

        Button(
            onClick = { navController.navigate("my_teams/$matchId") }
        )
        {
            Text("My Teams")
        }
    }
}

/**
 * Builds the same "my_teams/$matchId" route as the bottom bar's My Teams button, so both lead to
 * the same destination for a given matchId.
 */
fun handleEntryFeeClick(navController: NavController, matchId: String) {
    navController.navigate("my_teams/$matchId")
}

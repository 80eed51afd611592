/*
 * Shows a fantasy contest's prize breakdown and leaderboard for one match, with a top bar whose
 * back button pops the navigation stack. The contest is loaded once per contestId through
 * FantasyContestViewModel into local Compose state. That state feeds both tabs, and a remembered
 * tab index picks which one to draw. WinningsTab and LeaderboardTab each draw nothing until the
 * contest is non-null, so the area under the tab row stays empty while loading.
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.domain.model.fantasy.FantasyContest
import com.privovio.warhammer.viewmodel.FantasyContestViewModel
import com.privovio.warhammer.viewmodel.MatchViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeaderboardScreen(
    navController: NavController,
    contestId: Int,
    matchId: String,
    contestViewModel: FantasyContestViewModel = hiltViewModel(),
    matchViewModel: MatchViewModel = hiltViewModel()
) {
    // Index into the tab titles below: 0 is Winnings, 1 is Leaderboard. It is held with remember,
    // so it survives recomposition but resets if the composable leaves composition.
    val selectedTab = remember { mutableStateOf(0) }
    // Starts null and stays null until the LaunchedEffect assigns a result; every view that reads
    // it checks for null first.
    val contest = remember { mutableStateOf<FantasyContest?>(null) }
    val match = remember { mutableStateOf<Match?>(null) }
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    val currentUser: FirebaseUser? = auth.currentUser


    // Fetch contest details by contestId
    LaunchedEffect(contestId) {
        // Keyed on contestId, so the fetch runs on first composition and again only when contestId
        // changes, cancelling any earlier run. Writing the result into state triggers
        // recomposition of both tabs.
        contest.value = contestViewModel.getContestById(contestId)

    }

    // Scaffold hands paddingValues to the content lambda, and the Column applies them so nothing
    // is drawn under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "CSK vs RR\nTontodos 10/14", style = MaterialTheme.typography.titleLarge)
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },

                )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues)
            ) {
                // Match Info Section
                contest.value?.let { match.value?.let { currentMatch -> MatchInfo(match = currentMatch) } }

                // Tabs Section
                ScrollableTabRow(
                    selectedTabIndex = selectedTab.value,
                    tabs = {
                        listOf("Winnings", "Leaderboard").forEachIndexed { index, title ->
                            Tab(
                                selected = selectedTab.value == index,
                                onClick = { selectedTab.value = index },
                                text = { Text(title) }
                            )
                        }
                    }
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Conditional Rendering Based on Selected Tab
                when (selectedTab.value) {
                    // Only indices 0 and 1 are produced by the tab row, so the when has no else
                    // branch; any other value would draw nothing here.
                    0 -> WinningsTab(contest = contest.value)
                    1 -> LeaderboardTab(contest = contest.value)
                }
            }
        }
    )
}

@Composable
fun WinningsTab(contest: FantasyContest?) {
    // Prefers the discounted price and falls back to the original. For example, discountedAmount
    // 49 and originalAmount 59 give 49, while a null discountedAmount with originalAmount 59 gives
    // 59.
    val entryFee = contest?.discountedAmount ?: contest?.originalAmount

    // Rank label to amount pairs, fixed in code and not read from the contest. Only the entry fee
    // and total prize lines below come from contest data.
    val winnings = listOf(
        "1" to "₹3,000",
        "2" to "₹1,000",
        "3-5" to "₹500",
        "6-10" to "₹300",
        "11-20" to "₹250",
        "21-25" to "₹100"
    )

    // The whole breakdown is skipped while the contest is null, including the heading and the
    // disclaimer.
    contest?.let {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text("Winnings Breakup", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            Text("Entry Fee: ₹$entryFee", fontSize = 16.sp)
            Text("Total Winnings: ₹${it.prize}", fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            // Each pair is destructured into rank and amount. SpaceBetween pushes the rank label
            // to the left edge and the amount to the right edge of a full-width row.
            winnings.forEach { (rank, amount) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text("Rank $rank", fontSize = 16.sp)
                    Text(amount, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.height(4.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "The actual prize money may be different than the prize money mentioned above if there is a tie for any of the winning positions. Check FAQs for further details. As per government regulations, a tax of 31.2% will be deducted if an individual wins more than Rs. 10,000.",
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
fun LeaderboardTab(contest: FantasyContest?) {
    // A fixed list of three entries, used whatever contest is passed in. The contest only decides
    // whether the list is shown.
    val entries = listOf(
        LeaderboardEntry("Player101 (T1)", "https://example.com/icon1.png", 500),
        LeaderboardEntry("Player101 (T2)", "https://example.com/icon2.png", 450),
        LeaderboardEntry("Player101 (T3)", "https://example.com/icon3.png", 400)
    )

    contest?.let {
        LazyColumn(
            modifier = Modifier.padding(16.dp)
        ) {
            // items composes only the rows that are visible, and each row gets one
            // LeaderboardEntry in list order.
            items(entries) { entry ->
                LeaderboardItem(entry = entry)
            }
        }
    }
}

/**
 * One leaderboard row: a display name, an icon location string and a points total. As a data class
 * it gets value equality and copy.
 */
data class LeaderboardEntry(
    val name: String,
    val icon: String,
    val points: Int
)

/*
 * Builds a "My Matches" screen in Jetpack Compose: a top bar with a back button, two scrollable
 * tab rows, an empty-state panel, and the app's bottom navigation bar. FantasyMyMatchesScreen
 * holds two remembered tab indices. Tapping a tab writes its index, which recomposes the rows and
 * picks the message passed to MatchesContent. Only the match-status index changes the content; the
 * sport index just moves the highlight in its own row. Two previews render the screen and the
 * panel inside MyAppTheme.
 */
package com.privovio.warhammer.ui.fantasy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.privovio.warhammer.navigation.Hit11BottomNavigationBar
import com.privovio.warhammer.ui.theme.MyAppTheme

/**
 * The NavHostController is used for the back button and is also handed to the shared bottom bar;
 * every other piece of the screen is a fixed string.
 */
@Composable
fun FantasyMyMatchesScreen(navController: NavHostController) {
    // Sports Tabs
    val sportsTabs = listOf("Cricket", "Football", "Kabaddi", "Basketball")

    // Match Status Tabs
    val matchTabs = listOf("Upcoming", "Live", "Completed")

    // Track selected tab
    val selectedSportTab = remember { mutableStateOf(0) }
    // remember keeps both indices across recompositions but not across configuration changes or a
    // fresh entry into the composition, so each starts again at 0, which is Cricket and Upcoming.
    val selectedMatchTab = remember { mutableStateOf(0) }
    // Scaffold measures the top and bottom bars and hands their sizes to the content lambda as
    // paddingValues; applying them to the Column keeps the tabs from sitting under either bar.
    Scaffold(
            topBar = {
                Surface(
                        modifier =
                                Modifier.fillMaxWidth()
                                        .padding(bottom = 1.dp)
                                        .shadow(
                                                elevation = 2.dp // Light shadow effect
                                        )
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Pops the current destination off the back stack held by the same
                        // controller the bottom bar uses.
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back")
                        }
                        Text(text = "My Matches", style = MaterialTheme.typography.titleLarge)
                    }
                }
            },
            bottomBar = { Hit11BottomNavigationBar(navController = navController) }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Top Sports Tab Row
            ScrollableTabRow(selectedTabIndex = selectedSportTab.value) {
                // The forEachIndexed index is the same number stored in selectedTabIndex, so a tab
                // is drawn selected exactly when its position matches the state; adding a title to
                // the list adds a working tab with no other change.
                sportsTabs.forEachIndexed { index, title ->
                    Tab(
                            selected = selectedSportTab.value == index,
                            onClick = { selectedSportTab.value = index },
                            text = { Text(text = title) }
                    )
                }
            }

            // Add spacing

            Spacer(modifier = Modifier.height(16.dp))

            // Middle Match Status Tab Row
            ScrollableTabRow(selectedTabIndex = selectedMatchTab.value) {
                matchTabs.forEachIndexed { index, title ->
                    Tab(
                            selected = selectedMatchTab.value == index,
                            onClick = { selectedMatchTab.value = index },
                            text = { Text(text = title) }
                    )
                }
            }

            // Add spacing
            Spacer(modifier = Modifier.height(32.dp))

            // Content below tabs
            when (selectedMatchTab.value) {
                // Indices 0 to 2 follow the order of matchTabs; a fourth title added there would
                // select fine but match no branch, leaving the area below the tabs empty.
                0 -> MatchesContent(message = "You have no match in Upcoming state")
                1 -> MatchesContent(message = "You have no match in Live state")
                2 -> MatchesContent(message = "You have no match in Completed state")
            }
        }
    }
}

/**
 * Draws a centered empty-state panel: a large icon, the caller's message, and a fixed join prompt
 * that is the same for every tab.
 */
@Composable
fun MatchesContent(message: String) {
    // fillMaxSize here takes whatever height is left in the Column after the tab rows and spacers,
    // so the panel is centered within that remaining area, not the whole screen.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                    imageVector = Icons.Default.SportsSoccer,
                    contentDescription = "No Matches",
                    modifier = Modifier.size(120.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = message, style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                    text = "Don't miss the fun anymore – join now!",
                    style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
@Preview(showBackground = true)
@Composable
fun PreviewMyMatchesScreen() {
    MyAppTheme {
        // A fresh controller from rememberNavController fills the screen's parameter, so the
        // preview renders without the app's navigation setup.
        val navController = rememberNavController()
        // Call the composable you want to preview
        FantasyMyMatchesScreen(navController)
    }
}
@Preview(showBackground = true)
@Composable
fun PreviewMatchesContent() {
    MyAppTheme {
        // Call the composable you want to preview
        MatchesContent("You have no match in Upcoming state")
    }
}

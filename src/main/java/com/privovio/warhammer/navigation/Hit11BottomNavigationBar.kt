/*
 * Observes the controller's current back-stack entry as Compose state, so the bar recomposes after
 * every navigation and the highlighted tab follows the screen that is shown.
 */
package com.privovio.warhammer.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * The order of this list is the left-to-right order of the tabs.
 */
private val bottomNavItems = listOf(BottomNavItem.Home, BottomNavItem.Contests, BottomNavItem.MyTrades, BottomNavItem.Profile)

/**
 * The four tabs. A tab is reached with the back stack cut back to the graph's start, one copy of
 * it at most, and the state it had when last left.
 */
@Composable
fun Hit11BottomNavigationBar(navController: NavHostController) {
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is the destination's route pattern, and it is null before the graph is set. A screen
    // whose route matches no tab leaves every tab unselected.
    val currentRoute = backStackEntry?.destination?.route
    NavigationBar {
        bottomNavItems.forEach { item ->
            val selected = currentRoute == item.route
            // Tapping the tab that is already selected does nothing, so it neither reloads nor
            // stacks a second copy.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    if (!selected) {
                        navController.navigate(item.route) {
                            // saveState keeps the popped tab's entries so that restoreState can
                            // bring them back when that tab is chosen again.
                            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                            // Stops a second copy of the route when it is already on top.
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                icon = { Icon(if (selected) item.selectedIcon else item.unselectedIcon, contentDescription = item.title) },
                label = { Text(item.title) },
            )
        }
    }
}

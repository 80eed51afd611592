/*
 * Renders the bottom navigation bar with a NavController remembered in this composition, so it
 * works standalone.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal val hit11BottomNavigationBarSample: @Composable () -> Unit = {
    Hit11BottomNavigationBar(navController = rememberNavController())
}

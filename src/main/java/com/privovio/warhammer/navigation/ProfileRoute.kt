/*
 * Shows the profile screen, passing through the user view model, socket manager and logout
 * callback the route was built with, rather than resolving any of them from the back stack.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.profile.ProfileScreen
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * onLogout is handed to ProfileScreen unchanged; this class never calls it itself.
 */
internal class ProfileRoute(
    private val navController: NavHostController,
    private val userViewModel: UserViewModel,
    private val webSocketManager: WebSocketManager,
    private val onLogout: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ProfileScreen(navController, userViewModel, webSocketManager, onLogout)
    }
}

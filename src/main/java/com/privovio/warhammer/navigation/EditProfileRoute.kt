/*
 * Keeps the profile-edit screen's three dependencies from construction so that the graph can hold
 * one instance. Its invoke takes the animation scope and back-stack entry in the shape of a
 * destination body.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.profile.EditProfileScreen
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Route body for profile editing. It reads nothing from the back-stack entry and only forwards
 * navController, userViewModel and webSocketManager.
 */
internal class EditProfileRoute(
    private val navController: NavHostController,
    private val userViewModel: UserViewModel,
    private val webSocketManager: WebSocketManager
) {
    /**
     * Both parameters exist only to fit that shape, so every composition builds the screen from
     * the same three stored values.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Named arguments keep each dependency on its own parameter, even if EditProfileScreen
        // changes its parameter order.
        EditProfileScreen(
            navController = navController,
            userViewModel = userViewModel,
            webSocketManager = webSocketManager
        )
    }
}

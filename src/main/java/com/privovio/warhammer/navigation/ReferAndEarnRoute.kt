/*
 * Holds the controller, user view model and socket manager from construction. Whenever the
 * destination is composed, it renders the refer-and-earn screen with them.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.ReferAndEarn
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Route body for refer-and-earn. It passes navController, userViewModel and webSocketManager
 * straight through and reads no route arguments.
 */
internal class ReferAndEarnRoute(
    private val navController: NavHostController,
    private val userViewModel: UserViewModel,
    private val webSocketManager: WebSocketManager

) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Named arguments bind each dependency by name, so a change in ReferAndEarn's parameter
        // order needs no edit here.
        ReferAndEarn(
            navController = navController,
            userViewModel = userViewModel,
            webSocketManager = webSocketManager
        )
    }
}

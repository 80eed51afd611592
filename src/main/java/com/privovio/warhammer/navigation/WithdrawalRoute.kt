/*
 * Holds the withdraw screen's dependencies from construction, so the same controller, user view
 * model and socket manager are handed over every time the destination is composed.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.withdrawl.WithdrawScreen
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Route body for the withdraw screen. It reads no route arguments and hands over navController,
 * userViewModel and webSocketManager as given.
 */
internal class WithdrawalRoute(
    private val navController: NavHostController,
    private val userViewModel: UserViewModel,
    private val webSocketManager: WebSocketManager
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Named arguments keep each dependency on its own parameter, whatever order WithdrawScreen
        // declares them in.
        WithdrawScreen(
            navController = navController,
            userViewModel = userViewModel,
            webSocketManager = webSocketManager
        )
    }
}

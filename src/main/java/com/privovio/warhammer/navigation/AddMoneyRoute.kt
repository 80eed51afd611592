/*
 * Binds the controller and socket manager once, then serves as a nav destination's content when
 * invoked with the animation scope and back-stack entry.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.payment.AddMoney
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Route body for the add-money screen. The screen takes no route arguments, so the scope and
 * back-stack entry go unused.
 */
internal class AddMoneyRoute(
    private val navController: NavHostController,
    private val webSocketManager: WebSocketManager
) {
    /**
     * Takes the same two parameters a navigation composable's content receives, so the graph can
     * forward both straight through.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Named arguments keep the call right even if AddMoney's parameters are reordered.
        AddMoney(
            navController = navController,
            webSocketManager = webSocketManager
        )
    }
}

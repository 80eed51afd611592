/*
 * Keeps the controller and socket manager from construction. It renders the transaction history
 * screen with them on every composition of the destination.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.transaction.TransactionHistory
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Route body for transaction history. It reads nothing from the back-stack entry and only passes
 * the shared navController and webSocketManager through.
 */
internal class TransactionHistoryRoute(
    private val navController: NavHostController,
    private val webSocketManager: WebSocketManager
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Named arguments tie each dependency to its parameter, whatever order TransactionHistory
        // declares them in.
        TransactionHistory(
            navController = navController,
            webSocketManager = webSocketManager,
        )
    }
}

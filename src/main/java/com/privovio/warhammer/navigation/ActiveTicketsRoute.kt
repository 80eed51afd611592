/*
 * Navigation destination that renders ActiveTicketsScreen with the dependencies the nav graph
 * hands it.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.ActiveTicketsScreen
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Route entry for the active tickets destination; forwards the shared controller, user state and
 * socket manager unchanged.
 */
@Composable
internal fun ActiveTicketsRoute(
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
) {
    // Arguments go positionally, so their order must match ActiveTicketsScreen's parameters:
    // controller, user view model, socket manager.
    ActiveTicketsScreen(navController, userViewModel, webSocketManager)
}

/*
 * A composable wrapper that places the help and support screen in the graph without reading any
 * route arguments.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.HelpAndSupportScreen
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Route entry for help and support; passes the same shared controller, user view model and socket
 * manager through.
 */
@Composable
internal fun HelpAndSupportRoute(
    navController: NavHostController,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
) {
    // The arguments are positional, but their three types differ, so a reorder of the screen's
    // parameters fails to compile rather than rebinding them.
    HelpAndSupportScreen(navController, userViewModel, webSocketManager)
}

/*
 * A composable entry that renders the terms and conditions screen with the controller and socket
 * manager it is given.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.TermsAndConditionsScreen
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Terms and conditions route; like the privacy route, it needs no user view model, only controller
 * and socket.
 */
@Composable
internal fun TermsAndConditionRoute(
    navController: NavHostController,
    webSocketManager: WebSocketManager
) {
    // The call is positional, but its two arguments differ in type, so a parameter swap in the
    // screen fails to compile.
    TermsAndConditionsScreen(navController, webSocketManager)
}

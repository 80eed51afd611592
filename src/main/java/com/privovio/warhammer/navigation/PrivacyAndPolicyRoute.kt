/*
 * A composable entry that renders the privacy policy screen with the controller and socket manager
 * it is handed.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.PrivacyPolicyScreen
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Privacy policy route; takes only the controller and socket manager, no user state.
 */
@Composable
internal fun PrivacyAndPolicyRoute(
    navController: NavHostController,
    webSocketManager: WebSocketManager
) {
    // The arguments are positional but of different types, so swapping the screen's parameters
    // would not compile.
    PrivacyPolicyScreen(navController, webSocketManager)
}

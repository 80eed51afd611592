/*
 * Keeps the KYC screen's dependencies from construction, so each composition of the destination
 * reuses the same controller, user view model and socket manager instances.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.withdrawl.KYCVerification
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Route body for KYC verification. It passes navController, userViewModel and webSocketManager
 * through, and the scope and back-stack entry go unused.
 */
internal class KycVerificationRoute(
    private val navController: NavHostController,
    private val userViewModel: UserViewModel,
    private val webSocketManager: WebSocketManager
) {
    /**
     * invoke takes the destination-body shape of scope plus entry, so the graph can call it like
     * any other route class here.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Named arguments bind each dependency to its parameter, even if KYCVerification reorders
        // them.
        KYCVerification(
            navController = navController,
            userViewModel = userViewModel,
            webSocketManager = webSocketManager
        )
    }
}

/*
 * Holds the controller and splash view model from construction and renders OnBoarding with them
 * each time the destination is composed. Its invoke takes the scope and entry that a destination
 * body receives.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.onboarding.OnBoarding
import com.privovio.warhammer.viewmodel.SplashViewModel

/**
 * Onboarding route. It takes splashViewModel instead of webSocketManager and reads nothing from
 * the back-stack entry.
 */
internal class OnboardingRoute(
    private val navController: NavHostController,
    private val splashViewModel: SplashViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Named arguments bind the two dependencies by name, so OnBoarding's parameter order does
        // not matter here.
        OnBoarding(
            navController = navController,
            splashViewModel = splashViewModel
        )
    }
}

/*
 * Shows the splash screen with the navigation controller and a splash view model handed in when
 * the route is built, not resolved from the back stack.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.splash.SplashScreen
import com.privovio.warhammer.viewmodel.SplashViewModel

internal class SplashRoute(
    private val navController: NavHostController,
    private val splashViewModel: SplashViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        SplashScreen(navController, splashViewModel)
    }
}

/*
 * Keeps the navigation controller for the fantasy my-matches destination and forwards it to the
 * screen each time the destination is composed. No view model or route argument passes through
 * here, so the screen must obtain its data itself.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.fantasy.FantasyMyMatchesScreen

/**
 * Destination for the my-matches screen. Only the nav controller is forwarded, and the animation
 * scope and entry are ignored.
 */
internal class MyMatchesRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        FantasyMyMatchesScreen(navController)
    }
}

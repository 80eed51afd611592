/*
 * Callable that sends the given navigation controller to the "my_trades" route each time it is
 * invoked.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.navigation.NavHostController

internal class NavigateToMyTrades(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("my_trades")
    }
}

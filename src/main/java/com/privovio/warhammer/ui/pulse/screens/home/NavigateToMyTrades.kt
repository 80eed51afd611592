/*
 * Navigation callback that sends the controller to the fixed my_trades route on each call.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.navigation.NavHostController

internal class NavigateToMyTrades(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("my_trades")
    }
}

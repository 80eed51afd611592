/*
 * A no-argument callback that navigates to the my_trades route through the held NavHostController
 * each call.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.navigation.NavHostController


internal class MatchScreenMyTradesNavigation(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("my_trades")
    }
}

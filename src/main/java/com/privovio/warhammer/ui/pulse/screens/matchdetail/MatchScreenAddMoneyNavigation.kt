/*
 * A no-argument callback that navigates the held NavHostController to the addMoney route each
 * call.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.navigation.NavHostController


internal class MatchScreenAddMoneyNavigation(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("addMoney")
    }
}

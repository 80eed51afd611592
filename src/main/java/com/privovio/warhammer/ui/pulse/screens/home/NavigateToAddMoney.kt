/*
 * Navigation callback that sends the given controller to the fixed addMoney route on each call.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.navigation.NavHostController

internal class NavigateToAddMoney(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("addMoney")
    }
}

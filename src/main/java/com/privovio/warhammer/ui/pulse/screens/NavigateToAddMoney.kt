/*
 * Callable that sends the given navigation controller to the "addMoney" route each time it is
 * invoked.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.navigation.NavHostController

internal class NavigateToAddMoney(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("addMoney")
    }
}

/*
 * Callback that pushes the activeTickets route onto the back stack on each invocation.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.navigation.NavHostController

internal class NavigateToActiveTickets(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("activeTickets")
    }
}

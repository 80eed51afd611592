/*
 * Same as NavigateToActiveTickets: each invocation pushes the activeTickets route onto the back
 * stack.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.navigation.NavHostController

internal class NavigateToActiveTicketsAgain(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("activeTickets")
    }
}

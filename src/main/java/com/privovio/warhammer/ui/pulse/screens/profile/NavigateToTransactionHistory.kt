/*
 * Callback that pushes the transaction_history route onto the navigation back stack on each
 * invocation.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.navigation.NavHostController

internal class NavigateToTransactionHistory(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("transaction_history")
    }
}

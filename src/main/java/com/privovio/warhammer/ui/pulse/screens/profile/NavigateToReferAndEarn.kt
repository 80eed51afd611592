/*
 * Callback that pushes the referAndEarn route onto the back stack on each invocation.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.navigation.NavHostController

internal class NavigateToReferAndEarn(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("referAndEarn")
    }
}

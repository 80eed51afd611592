/*
 * Callback that pushes the termsAndCondition route onto the navigation back stack on each
 * invocation.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.navigation.NavHostController

internal class NavigateToTermsAndCondition(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("termsAndCondition")
    }
}

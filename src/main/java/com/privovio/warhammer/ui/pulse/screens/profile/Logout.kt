/*
 * Navigates to the onboarding route with the entire back stack cleared and toasts the result.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import android.content.Context

import androidx.navigation.NavHostController

import com.privovio.warhammer.util.toastMessage

internal fun logout(
    navController: NavHostController,
    context: Context,
) {
    try {
        navController.navigate("onboarding", ClearBackStackOptions)
        // Reached only if navigate did not throw.
        context.toastMessage("Logged out successfully")
    } catch (e: Exception) {
        context.toastMessage("Failed to Logout")
    }
}

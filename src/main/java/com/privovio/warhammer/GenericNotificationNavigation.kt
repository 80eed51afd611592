/*
 * Navigates to a route taken from a notification and logs the current destination before and
 * after; any exception from navigate is logged, not rethrown.
 */
package com.privovio.warhammer

import android.util.Log

internal fun MainActivity.handleGenericNotificationNavigation(targetRoute: String) {
    try {
        Log.d("MainActivity", "[NAV_DEBUG] handleGenericNotificationIntent: Navigating to $targetRoute. Current dest: ${navController.currentDestination?.route}")
        // launchSingleTop avoids pushing a second copy when the target is already on top.
        navController.navigate(targetRoute) {
            launchSingleTop = true
        }
        Log.d("MainActivity", "[NAV_DEBUG] handleGenericNotificationIntent: Navigation call for '$targetRoute' completed. New dest: ${navController.currentDestination?.route}")
    } catch (e: Exception) {
        Log.e("MainActivity", "[NAV_DEBUG] EXCEPTION during navigation in handleGenericNotificationIntent: ${e.message}", e)
    }
}

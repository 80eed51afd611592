/*
 * Pops back to destination id 0 inclusively and launches the target as single top.
 */
package com.privovio.warhammer

import androidx.navigation.NavOptionsBuilder

private object InitialNavigationOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0) { inclusive = true }
        builder.launchSingleTop = true
    }
}

/*
 * Logout navigation options: pop back to destination id 0 inclusively, then launch single top.
 */
package com.privovio.warhammer

import androidx.navigation.NavOptionsBuilder

internal object LogoutNavigationOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0) { inclusive = true }
        builder.launchSingleTop = true
    }
}

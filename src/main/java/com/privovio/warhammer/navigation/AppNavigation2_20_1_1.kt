package com.privovio.warhammer.navigation

import androidx.navigation.NavOptionsBuilder

internal object AppNavigation2_20_1_1 : Function1<NavOptionsBuilder, kotlin.Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        // Pops everything down to home, so Back cannot return to payment.
        options.popUpTo("home", AppNavigation2_20_1_1_1)
    }
}

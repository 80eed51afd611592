/*
 * A navigation-options object that pops up to "home" inclusively by delegating to
 * HomePopUpToInclusive.
 */
package com.privovio.warhammer.navigation

import androidx.navigation.NavOptionsBuilder

internal object PopUpToHomeOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(options: NavOptionsBuilder) {
        // Pops everything down to home, so Back cannot return to payment.
        options.popUpTo("home", HomePopUpToInclusive)
    }
}

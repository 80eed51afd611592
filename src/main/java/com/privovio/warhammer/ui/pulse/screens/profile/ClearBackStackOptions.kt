package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.navigation.NavOptionsBuilder

/**
 * Pops the whole back stack, including the start destination.
 */
internal object ClearBackStackOptions : (NavOptionsBuilder) -> Unit {
    /**
     * Stateless object, so one shared instance serves every navigation that uses it.
     */
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0, PopUpToInclusive)
    }
}

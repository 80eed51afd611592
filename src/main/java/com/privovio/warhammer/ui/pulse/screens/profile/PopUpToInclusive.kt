/*
 * Makes popUpTo also remove its target; ClearBackStackOptions relies on this.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}

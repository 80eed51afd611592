/*
 * A popUpTo options block that also removes the target destination itself from the back stack.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}

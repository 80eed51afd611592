package com.privovio.warhammer.ui.pulse.screens

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : kotlin.Function1<androidx.navigation.PopUpToBuilder, kotlin.Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        // Also pops the destination named in popUpTo, not just the entries above it.
        popUpToBuilder.inclusive = true
    }
}

package com.privovio.warhammer.navigation

import androidx.navigation.PopUpToBuilder

internal object AppNavigation2_20_1_1_1 : Function1<PopUpToBuilder, kotlin.Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        // Inclusive also removes the existing home entry, not only those above it.
        builder.inclusive = true
    }
}

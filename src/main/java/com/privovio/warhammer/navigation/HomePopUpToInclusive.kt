/*
 * A reusable popUpTo configuration that sets inclusive, passed where a lambda would otherwise be
 * written.
 */
package com.privovio.warhammer.navigation

import androidx.navigation.PopUpToBuilder

internal object HomePopUpToInclusive : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        // Inclusive also removes the existing home entry, not only those above it.
        builder.inclusive = true
    }
}

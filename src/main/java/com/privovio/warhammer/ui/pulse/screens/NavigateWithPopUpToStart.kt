/*
 * Options block for navigate that pops entries up to destination id 0, with PopUpToInclusive also
 * removing that entry.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.navigation.NavOptionsBuilder

internal object NavigateWithPopUpToStart : Function1<NavOptionsBuilder, Unit>  {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(0, PopUpToInclusive)
    }

}

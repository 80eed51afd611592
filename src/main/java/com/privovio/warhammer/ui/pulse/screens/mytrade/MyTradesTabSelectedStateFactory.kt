/*
 * Creates a fresh observable int state for the selected tab, starting at the first tab, index 0.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object MyTradesTabSelectedStateFactory : Function0<MutableIntState> {
    override fun invoke(): MutableIntState = mutableIntStateOf(0)
}

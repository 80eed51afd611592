/*
 * Creates a new mutable int state starting at 0 on each call.
 */
package com.privovio.warhammer.ui.hitscore

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object SelectedFillIndexInitializer : Function0<MutableIntState> {
    override fun invoke() = mutableIntStateOf(0)
}

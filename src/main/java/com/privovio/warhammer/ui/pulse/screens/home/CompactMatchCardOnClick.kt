/*
 * Function object that forwards each call to the wrapped click callback.
 */
package com.privovio.warhammer.ui.pulse.screens.home

internal class CompactMatchCardOnClick(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        return onClick()
    }
}

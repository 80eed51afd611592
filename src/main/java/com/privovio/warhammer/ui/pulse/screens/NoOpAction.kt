/*
 * Callable that does nothing, for places that require a () -> Unit action.
 */
package com.privovio.warhammer.ui.pulse.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}

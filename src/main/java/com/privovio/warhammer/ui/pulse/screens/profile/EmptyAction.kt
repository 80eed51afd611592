/*
 * Stateless no-op callback: invoking it does nothing and returns Unit.
 */
package com.privovio.warhammer.ui.pulse.screens.profile

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Shared callback for places that need a click handler that does nothing.
 */
package com.privovio.warhammer.ui.hitscore

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // No Op
    }
}

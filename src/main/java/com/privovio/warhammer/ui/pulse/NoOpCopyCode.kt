/*
 * A single shared no-argument callback whose invoke does nothing at all.
 */
package com.privovio.warhammer.ui.pulse

internal object NoOpCopyCode : () -> Unit {
    override fun invoke() {
    }
}

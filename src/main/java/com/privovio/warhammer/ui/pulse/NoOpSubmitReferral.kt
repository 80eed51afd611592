/*
 * Another single shared no-argument callback; invoking it has no effect.
 */
package com.privovio.warhammer.ui.pulse

internal object NoOpSubmitReferral : () -> Unit {
    override fun invoke() {
    }
}

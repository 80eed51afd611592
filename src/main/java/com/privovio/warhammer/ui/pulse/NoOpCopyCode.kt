package com.privovio.warhammer.ui.pulse

internal object ReferAndEarnContentAction1 : () -> Unit {
    /**
     * Invoking has no effect; one shared instance serves every reference.
     */
    override fun invoke() {
    }
}

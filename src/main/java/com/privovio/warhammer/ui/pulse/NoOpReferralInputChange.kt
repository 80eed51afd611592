package com.privovio.warhammer.ui.pulse

internal object ReferAndEarnContentAction3 : (String) -> Unit {
    /**
     * The received text is ignored; calling this changes nothing.
     */
    override fun invoke(it: String) {
    }
}

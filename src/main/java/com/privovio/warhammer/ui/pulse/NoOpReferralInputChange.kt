/*
 * A single shared string callback that ignores its argument and does nothing.
 */
package com.privovio.warhammer.ui.pulse

internal object NoOpReferralInputChange : (String) -> Unit {
    override fun invoke(input: String) {
    }
}

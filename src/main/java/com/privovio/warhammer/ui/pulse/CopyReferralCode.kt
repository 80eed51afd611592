/*
 * A no-argument callback that copies the user code it was built with to the clipboard through the
 * held context.
 */
package com.privovio.warhammer.ui.pulse

import android.content.Context
import com.privovio.warhammer.util.copyToClipboard

internal class CopyReferralCode(
    private val context: Context,
    private val userCode: String
) : () -> Unit {
    override fun invoke() {
        context.copyToClipboard(userCode)
    }
}

/*
 * A no-argument callback that hands the stored user code to the context's shareReferralLinkOneLink
 * extension.
 */
package com.privovio.warhammer.ui.pulse

import android.content.Context
import com.privovio.warhammer.util.shareReferralLinkOneLink

internal class ShareReferralLink(
    private val context: Context,
    private val userCode: String
) : () -> Unit {
    override fun invoke() {
        context.shareReferralLinkOneLink(userCode)
    }
}

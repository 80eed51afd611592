/*
 * Click handler for the referral banner that passes the stored user code to the context's
 * shareReferralLinkOneLink extension each time it is invoked.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import android.content.Context
import com.privovio.warhammer.util.shareReferralLinkOneLink

internal class HomeScreenBannerReferralClick(
    private val context: Context,
    private val userCode: String,
) : () -> Unit {
    override fun invoke() {
        context.shareReferralLinkOneLink(userCode)
    }
}

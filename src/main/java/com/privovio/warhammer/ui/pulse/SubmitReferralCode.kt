/*
 * A no-argument callback forwarding each invocation to submitReferralCode on the held view model.
 */
package com.privovio.warhammer.ui.pulse

import com.privovio.warhammer.viewmodel.UserViewModel

internal class SubmitReferralCode(
    private val userViewModel: UserViewModel
) : () -> Unit {
    override fun invoke() {
        userViewModel.submitReferralCode()
    }
}

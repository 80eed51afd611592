/*
 * A string callback that passes each received string unchanged to the view model's
 * updateReferralInput.
 */
package com.privovio.warhammer.ui.pulse

import com.privovio.warhammer.viewmodel.UserViewModel

internal class UpdateReferralInput(
    private val userViewModel: UserViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        userViewModel.updateReferralInput(it)
    }
}

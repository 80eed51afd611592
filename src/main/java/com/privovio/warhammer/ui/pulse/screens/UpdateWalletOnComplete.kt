/*
 * Job completion handler that refreshes the user's wallet and ignores the throwable, so the
 * refresh runs after success, failure or cancellation alike.
 */
package com.privovio.warhammer.ui.pulse.screens

import com.privovio.warhammer.viewmodel.UserViewModel

internal class UpdateWalletOnComplete(
    private val userViewModel: UserViewModel
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        userViewModel.updateWallet()
    }
}

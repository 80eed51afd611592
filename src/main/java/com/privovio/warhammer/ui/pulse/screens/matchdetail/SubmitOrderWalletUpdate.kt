package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.viewmodel.UserViewModel


internal class SubmitOrderWalletUpdate(
    private val userViewModel: UserViewModel
) : Function1<Throwable?, Unit> {
    /**
     * cause is ignored, so the wallet refreshes after success, failure or cancellation.
     */
    override fun invoke(cause: Throwable?) {
        userViewModel.updateWallet()
    }
}

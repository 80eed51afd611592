package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.viewmodel.UserViewModel


internal class SubmitOrderWalletUpdate(
    private val userViewModel: UserViewModel
) : Function1<Throwable?, Unit> {
    /**
     * p1 is ignored, so the wallet refreshes after success, failure or cancellation.
     */
    override fun invoke(p1: Throwable?) {
        userViewModel.updateWallet()
    }
}

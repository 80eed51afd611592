package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.viewmodel.UserViewModel


internal class CancelOrderWalletUpdate(
    private val userViewModel: UserViewModel
) : Function1<Throwable?, Unit> {
    /**
     * Refreshes the wallet however the job ended, since p1 is unused.
     */
    override fun invoke(p1: Throwable?) {
        userViewModel.updateWallet()
    }
}

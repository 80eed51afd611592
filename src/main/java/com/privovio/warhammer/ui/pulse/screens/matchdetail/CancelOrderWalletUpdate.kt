package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.viewmodel.UserViewModel


internal class CancelOrderWalletUpdate(
    private val userViewModel: UserViewModel
) : Function1<Throwable?, Unit> {
    /**
     * Refreshes the wallet however the job ended, since cause is unused.
     */
    override fun invoke(cause: Throwable?) {
        userViewModel.updateWallet()
    }
}

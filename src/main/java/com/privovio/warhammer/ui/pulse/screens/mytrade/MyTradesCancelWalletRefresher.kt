/*
 * Completion handler that refreshes the user's wallet and ignores the completion cause, whether
 * null or a throwable.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import com.privovio.warhammer.viewmodel.UserViewModel

internal class MyTradesCancelWalletRefresher(
    private val userViewModel: UserViewModel,
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        userViewModel.updateWallet()
    }
}

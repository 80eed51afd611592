/*
 * Callback that receives a submission outcome, refreshes the wallet and shows a short toast whose
 * text depends on success.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import android.content.Context
import android.widget.Toast

import com.privovio.warhammer.viewmodel.UserViewModel

internal class PulseSubmittedToast(
    private val userViewModel: UserViewModel,
    private val context: Context
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // The wallet is refreshed on both outcomes, not only on success.
        userViewModel.updateWallet()
        Toast.makeText(
            context,
            if (success) "Pulse Submitted!" else "Error Submitting Pulse!",
            Toast.LENGTH_SHORT
        ).show()
    }
}

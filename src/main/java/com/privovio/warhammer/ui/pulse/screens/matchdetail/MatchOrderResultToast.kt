/*
 * Handles an order result by first asking the user view model to update the wallet, whatever the
 * outcome, then showing a short toast.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import android.content.Context
import android.widget.Toast
import com.privovio.warhammer.viewmodel.UserViewModel

internal class MatchOrderResultToast(
    private val userViewModel: UserViewModel,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        userViewModel.updateWallet()
        // Only the true or false flag picks the text; no other detail of the result reaches the
        // user.
        val message = if (success) "Order Placed!" else "Error Placing Order!"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/*
 * A no-argument callback object that logs completion, then sends the user home with the back stack
 * cleared down to home.
 */
package com.privovio.warhammer.navigation

import android.util.Log
import androidx.navigation.NavHostController

internal class PaymentCompleteAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        // The tag and the message are the same text, logged at debug level.
        Log.d("Payment Completed", "Payment Completed")
        // Runs once payment completes, leaving one fresh home entry on top.
        navController.navigate("home", PopUpToHomeOptions)
    }
}

/*
 * Reads an order id and an amount from the back-stack entry and opens the payment web view with
 * them. Payment completion is wired to a callback that returns home.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.payment.RazorpayWebViewScreen

internal class RazorpayWebviewRoute(
    private val navController: NavHostController
) {
    /**
     * For example, an amount of "4999" becomes 4999L, while "49.99" fails toLongOrNull and draws
     * nothing.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Without orderId, nothing is drawn for this route.
        val orderId = backStackEntry.arguments?.getString("orderId") ?: return
        // If amount is missing or not a whole number that fits in a Long, nothing is drawn either.
        val amount = backStackEntry.arguments?.getString("amount")?.toLongOrNull() ?: return
        // A new PaymentCompleteAction is built on each composition. It holds this controller and
        // navigates to "home" with the stack popped inclusively.
        RazorpayWebViewScreen(
            navController = navController,
            orderId = orderId,
            amount = amount,
            onPaymentComplete = PaymentCompleteAction(navController)
        )
    }
}

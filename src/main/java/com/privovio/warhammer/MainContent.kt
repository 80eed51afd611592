/*
 * Builds the app's root UI from state held on MainActivity. On each composition it stores a
 * NavController back on the activity and shows a payment success screen while a payment result
 * exists. It also shows an update dialog when the activity flags one. It listens for 401-triggered
 * logouts, which clear stored data and reset navigation to login. Finally, it passes the
 * controller and the activity's view models to AppNavigation.
 */
package com.privovio.warhammer

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController
import com.privovio.warhammer.navigation.AppNavigation
import com.privovio.warhammer.ui.UpdateAvailableDialog
import com.privovio.warhammer.ui.pulse.screens.payment.SuccessfulPayment
import com.privovio.warhammer.util.logThis
import com.privovio.warhammer.util.toastMessage

class MainContent(
    private val activity: MainActivity
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val showPaymentSuccess = remember { mutableStateOf(false) }

        // This assignment runs on every recomposition, but `rememberNavController` returns the
        // same instance each time, so the activity field keeps one controller.
        activity.navController = rememberNavController()
        Log.d("MainActivity", "[NAV_DEBUG] NavController Initialized in setContent.")

        // Keyed on the controller and the intent, so the payment intent check reruns only when
        // either one changes.
        LaunchedEffect(activity.navController, activity.intent) {
            activity.checkInitialPaymentIntent()
        }

        // Any non-null payment result forces the remembered flag to true during composition, so
        // the success screen appears as soon as a result arrives.
        if (activity.paymentResultState.value != null) {
            showPaymentSuccess.value = true
        }
        if (showPaymentSuccess.value && activity.paymentResultState.value != null) {
            SuccessfulPayment(activity.paymentResultState.value!!) {
                PaymentResultDismissAction(activity, showPaymentSuccess)()
            }
        }

        // Copied to a local so it can be smart-cast to non-null inside the dialog callbacks.
        val updateInfo = activity.updateInfo
        if (activity.showUpdateDialog && updateInfo != null) {
            UpdateAvailableDialog(
                updateInfo = updateInfo,
                onDismiss = {
                    UpdateDialogDismissAction(activity)()
                },
                onConfirm = {
                    UpdateConfirmAction(activity, updateInfo)(it)
                }
            )
        }

        // Global 401 observer — only handles logged-in users
        LaunchedEffect(Unit) {
            logThis(
                "MainActivity",
                "MainActivity: Observing logout flow"
            )
            activity.preferencesManager.logoutUserOn401Flow.collect {

                val loginState = activity.loginViewModel.state.value
                // A token or a verified flag counts as logged in; 401 emissions before login are
                // ignored.
                val isLoggedIn = loginState.authToken != null || loginState.isVerified
                if (!isLoggedIn) {
                    Log.d(
                        "MainActivity",
                        "Skipping logout flow because user is not logged in yet."
                    )
                    return@collect
                }

                activity.toastMessage("Session expired. Please login again.")
                activity.preferencesManager.clearPreferences()
                activity.clearAllViewModels()
                // navController is lateinit; an uninitialized one counts as absent
                val navController = try {
                    activity.navController
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                navController?.navigate("login") {
                    // `popUpTo(0)` with `inclusive = true` empties the whole back stack, so Back
                    // cannot return to screens from the expired session.
                    popUpTo(0) { inclusive = true }
                } ?: Log.e(
                    "MainActivity",
                    "Logout triggered but NavController not initialized."
                )
            }
        }

        AppNavigation(
            navController = activity.navController,
            matchViewModel = activity.matchViewModel,
            pulseViewModel = activity.pulseViewModel,
            userViewModel = activity.userViewModel,
            orderViewModel = activity.orderViewModel,
            tradeViewModel = activity.tradeViewModel,
            webSocketManager = activity.webSocketManager,
            loginViewModel = activity.loginViewModel,
            splashViewModel = activity.splashViewModel,
            contestViewModel = activity.contestViewModel,
            initialRoute = activity.initialTargetRoute,
            onLogout = {
                activity.logout()
            }
        )
    }
}

/*
 * A composable entry that renders the login screen with the login view model and controller it is
 * given.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.LoginScreen
import com.privovio.warhammer.viewmodel.LoginViewModel

/**
 * Login route; here the view model comes first, then the controller.
 */
@Composable
internal fun LoginRoute(
    loginViewModel: LoginViewModel,
    navController: NavHostController
) {
    // The call is positional, but the two types differ, so swapping the parameters fails to
    // compile.
    LoginScreen(loginViewModel, navController)
}

/*
 * Passes the navigation controller, the view models and the web socket manager, unchanged and in
 * the same order, to the home screen composable, which gives the navigation code a single entry
 * point for that screen.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.home.HomeScreen
import com.privovio.warhammer.viewmodel.LoginViewModel
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

/**
 * Holds no state of its own, so each recomposition just calls HomeScreen again with whatever
 * instances the caller supplies.
 */
@Composable
internal fun HomeRoute(
    navController: NavHostController,
    matchViewModel: MatchViewModel,
    pulseViewModel: PulseViewModel,
    orderViewModel: OrderViewModel,
    tradeViewModel: TradeViewModel,
    userViewModel: UserViewModel,
    contestViewModel: ContestViewModel,
    loginViewModel: LoginViewModel,
    webSocketManager: WebSocketManager,
) {
    // The arguments are positional, so their order must follow HomeScreen's parameter list.
    HomeScreen(navController, matchViewModel, pulseViewModel, orderViewModel, tradeViewModel, userViewModel, contestViewModel, loginViewModel, webSocketManager)
}

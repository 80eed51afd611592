/*
 * A composable entry for the trades tab. It renders MyTradesScreen with the controller and six
 * shared dependencies, and it reads no route arguments.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.mytrade.MyTradesScreen
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/** The Trades tab: the shared view models, so the screen sees the same trades and wallet as the rest. */
@Composable
internal fun MyTradesRoute(
    navController: NavHostController,
    matchViewModel: MatchViewModel,
    tradeViewModel: TradeViewModel,
    pulseViewModel: PulseViewModel,
    orderViewModel: OrderViewModel,
    userViewModel: UserViewModel,
    webSocketManager: WebSocketManager,
) {
    // The seven arguments are positional but each has its own type, so a mismatch with
    // MyTradesScreen's parameter order fails to compile rather than handing over the wrong view
    // model.
    MyTradesScreen(navController, matchViewModel, tradeViewModel, pulseViewModel, orderViewModel, userViewModel, webSocketManager)
}

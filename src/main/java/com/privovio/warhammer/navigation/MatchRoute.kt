/*
 * Converts the entry's match argument to an Int and builds the match detail screen with it. The
 * shared view models and socket manager come from the caller, so this screen sees the same state
 * as the rest of the app.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.matchdetail.MatchScreen
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel

/**
 * Match detail route; the back stack entry must carry "matchId" as a numeric string.
 */
@Composable
internal fun MatchRoute(
    navController: NavHostController,
    matchViewModel: MatchViewModel,
    userViewModel: UserViewModel,
    pulseViewModel: PulseViewModel,
    orderViewModel: OrderViewModel,
    tradeViewModel: TradeViewModel,
    webSocketManager: WebSocketManager,
    contestViewModel: ContestViewModel,
    it: NavBackStackEntry,
) {
    // A missing "matchId" throws NullPointerException and a non-numeric one throws
    // NumberFormatException; "42" yields 42.
    val matchId = it.arguments?.getString("matchId")!!.toInt()
    // All nine arguments are positional but of distinct types, so a change in MatchScreen's
    // parameter order surfaces as a compile error instead of a silent swap of view models.
    MatchScreen(navController, matchId, matchViewModel, userViewModel, pulseViewModel, orderViewModel, tradeViewModel, webSocketManager, contestViewModel)
}

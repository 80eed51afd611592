/*
 * Turns the entry's pulse and match arguments into Ints and renders the question screen with them.
 * The shared view models and socket manager come from the caller.
 */
package com.privovio.warhammer.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.QuestionScreen
import com.privovio.warhammer.viewmodel.MatchViewModel
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.PulseViewModel
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Question route reads both ids from the back stack entry before building the screen.
 */
@Composable
internal fun PulseRoute(
    navController: NavHostController,
    pulseViewModel: PulseViewModel,
    matchViewModel: MatchViewModel,
    tradeViewModel: TradeViewModel,
    userViewModel: UserViewModel,
    orderViewModel: OrderViewModel,
    webSocketManager: WebSocketManager,
    it: NavBackStackEntry,
) {
    // Unlike the match route, an absent "pulseId" or "matchId" becomes 0 instead of throwing; a
    // present but non-numeric value still throws NumberFormatException.
    val pulseId = it.arguments?.getString("pulseId")?.toInt() ?: 0
    // Each id is read on its own, so one can be 0 while the other is set; "7" and an absent
    // matchId give pulseId 7 and matchId 0.
    val matchId = it.arguments?.getString("matchId")?.toInt() ?: 0
    // pulseId and matchId are both Int and passed positionally. Their order here must match
    // QuestionScreen's parameters, or the ids would be exchanged without a compile error.
    QuestionScreen(navController, pulseId, matchId, pulseViewModel, matchViewModel, tradeViewModel, userViewModel, orderViewModel, webSocketManager)
}

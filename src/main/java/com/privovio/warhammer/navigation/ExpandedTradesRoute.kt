/*
 * Builds the expanded trades screen from two string route arguments, a pulse id and a live-trade
 * flag. The trade view model, controller and socket manager it also passes are kept from
 * construction.
 */
package com.privovio.warhammer.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.warhammer.ui.pulse.screens.mytrade.ExpandedTrades
import com.privovio.warhammer.viewmodel.TradeViewModel
import com.privovio.warhammer.viewmodel.WebSocketManager

/**
 * Unlike the other route classes, the trade view model comes before the controller in the
 * constructor.
 */
internal class ExpandedTradesRoute(
    private val tradeViewModel: TradeViewModel,
    private val navController: NavHostController,
    private val webSocketManager: WebSocketManager
) {
    /**
     * A pulseID that is present but not numeric makes toInt throw NumberFormatException rather
     * than fall back to 0.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // pulseID arrives as a string route argument. When it is absent, the screen gets 0.
        val pulseID = it.arguments
            ?.getString("pulseID")
            ?.toInt()
            ?: 0

        // String?.toBoolean is true only for "true" in any letter case, so a missing flag or any
        // other text gives false; "TRUE" marks live trades and "yes" does not.
        ExpandedTrades(
            selectedPulse = pulseID,
            isLiveTrades = it.arguments?.getString("isActiveTrade")
                .toBoolean(),
            tradeViewModel = tradeViewModel,
            navController = navController,
            webSocketManager = webSocketManager
        )
    }
}

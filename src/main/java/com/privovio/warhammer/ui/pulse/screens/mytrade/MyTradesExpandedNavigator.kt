/*
 * Navigates to the expanded-trades route, passing the group index and offers flag as path
 * segments.
 */
package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.navigation.NavHostController

internal class MyTradesExpandedNavigator(
    private val navController: NavHostController,
) : Function2<Int, Boolean, Unit> {
    override fun invoke(
        groupIndex: Int,
        isOffersSelected: Boolean,
    ) {
        // For example, group 2 with offers selected goes to expandedTrades/2/true.
        navController.navigate("expandedTrades/$groupIndex/$isOffersSelected")
    }
}

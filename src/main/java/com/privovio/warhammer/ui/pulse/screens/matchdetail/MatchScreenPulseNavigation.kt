/*
 * Navigates to a pulse screen whose route carries the pulse id, then the match id.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.navigation.NavHostController

import com.privovio.warhammer.domain.model.Pulse


internal class MatchScreenPulseNavigation(
    private val navController: NavHostController
) : Function1<Pulse, Unit> {
    override fun invoke(pulse: Pulse) {
        // For example, pulseId 7 and matchId 3 give pulse_screen/7/3.
        navController.navigate("pulse_screen/${pulse.pulseId}/${pulse.matchId}")
    }
}

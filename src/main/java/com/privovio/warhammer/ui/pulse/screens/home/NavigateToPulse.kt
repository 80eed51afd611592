/*
 * Navigation callback whose route carries both the pulse id and its match id, so pulse 3 of match
 * 9 gives pulse_screen/3/9.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.navigation.NavHostController

import com.privovio.warhammer.domain.model.Pulse

internal class NavigateToPulse(private val navController: NavHostController) :
    Function1<Pulse, Unit> {
    override fun invoke(pulse: Pulse) {
        navController.navigate("pulse_screen/${pulse.pulseId}/${pulse.matchId}")

    }

}

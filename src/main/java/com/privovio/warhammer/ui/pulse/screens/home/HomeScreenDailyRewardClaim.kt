/*
 * Claim handler that prints a log line, then clears the global daily reward flag and the shared
 * showTimer state, the same two writes the dismiss handler makes.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.runtime.MutableState
import com.privovio.warhammer.util.Constants

internal class HomeScreenDailyRewardClaim(
    private val showTimer: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        println("Claim Reward Clicked!")
        Constants.showDailyRewardUi = false
        showTimer.value = false
    }
}

/*
 * Dismiss handler that hides the daily reward by clearing the global Constants flag and setting
 * the shared showTimer state to false.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.runtime.MutableState
import com.privovio.warhammer.util.Constants

internal class HomeScreenDailyRewardDismiss(
    private val showTimer: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        Constants.showDailyRewardUi = false
        showTimer.value = false
    }
}

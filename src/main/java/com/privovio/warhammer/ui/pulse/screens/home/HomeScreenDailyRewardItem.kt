/*
 * List item that shows the daily reward UI with the user's last login date and wires dismiss and
 * claim handlers that both write to the shared showTimer state.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.privovio.warhammer.viewmodel.state.UserState

internal class HomeScreenDailyRewardItem(
    private val userState: UserState,
    private val showTimer: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // lastLoginDate is null when no user is loaded; the handlers are remembered without keys,
        // so they keep the first showTimer that was passed in.
        DailyReward(
            lastLoginDate = userState.user?.lastLoginDate,
            onDismiss = remember { HomeScreenDailyRewardDismiss(showTimer) },
            onClaimReward = remember { HomeScreenDailyRewardClaim(showTimer) },
        )
    }
}

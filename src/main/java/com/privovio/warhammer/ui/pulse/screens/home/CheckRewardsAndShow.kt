/*
 * Asks the user view model for a pending reward and, when one exists, raises a dialog flag that
 * the caller holds.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.runtime.MutableState

import com.privovio.warhammer.domain.model.UserReward
import com.privovio.warhammer.viewmodel.UserViewModel

import kotlin.jvm.internal.Ref

internal suspend fun checkRewardsAndShow(
    rewards: Ref.ObjectRef<UserReward?>,
    userViewModel: UserViewModel,
    dialogShow: Ref.ObjectRef<MutableState<Boolean>>,
) {
    // Writing through the reference lets the caller read the reward, or null, after this returns.
    rewards.element = userViewModel.checkRewards()
    // A pending reward opens the dialog and refreshes the wallet balance
    if (rewards.element != null) {
        dialogShow.element.value = true
        userViewModel.updateWallet()
    }
}

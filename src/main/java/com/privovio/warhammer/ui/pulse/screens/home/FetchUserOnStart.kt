/*
 * Suspending helper that has the user view model fetch the user.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.viewmodel.UserViewModel

internal suspend fun fetchUserOnStart(userViewModel: UserViewModel) {
    userViewModel.fetchUser()
}

package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.viewmodel.UserViewModel

/**
 * Suspends until the user fetch in the view model finishes.
 */
private suspend fun fetchUserOnStart(userViewModel: UserViewModel) {
    userViewModel.fetchUser()
}

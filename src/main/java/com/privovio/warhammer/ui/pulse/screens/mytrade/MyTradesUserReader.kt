package com.privovio.warhammer.ui.pulse.screens.mytrade

import androidx.compose.runtime.State
import com.privovio.warhammer.viewmodel.state.UserState

/**
 * Reading State.value records a snapshot read when invoked inside an observing scope.
 */
internal class MyTradesUserReader(
    private val userStateDelegate: State<UserState>,
) : Function0<Unit> {
    override fun invoke() {
        // Only reads the current user; the value is not used.
        userStateDelegate.value.user
    }
}

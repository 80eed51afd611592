/*
 * Asks the viewmodel for active tickets for whichever user the state holds when the action is
 * invoked.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.State

import com.privovio.warhammer.viewmodel.CustomerSupportViewmodel
import com.privovio.warhammer.viewmodel.state.UserState

internal class LoadActiveTicketsAction(
	private val customerVm: CustomerSupportViewmodel,
	private val userState: State<UserState>,
) : Function0<Unit> {
	override fun invoke() {
		val user = userState.value.user

		// A missing user passes a null id instead of skipping the request.
		customerVm.getAllActiveTickets(user?.id, false)
	}
}

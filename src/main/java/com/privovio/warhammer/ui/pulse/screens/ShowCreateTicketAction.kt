/*
 * Shows the ticket-creation UI by setting the shared boolean state to true.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.MutableState

internal class ShowCreateTicketAction(
	private val createTicket: MutableState<Boolean>,
) : Function0<Unit> {
	override fun invoke() {
		createTicket.value = true
	}
}

/*
 * Hides the ticket-creation UI by setting the shared boolean state to false.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.runtime.MutableState

internal class HideCreateTicketAction(
	private val createTicket: MutableState<Boolean>,
) : Function0<Unit> {
	override fun invoke() {
		createTicket.value = false
	}
}

/*
 * Keys list items by ticket id; any item that is not CustomerQueryDetails throws on the cast.
 */
package com.privovio.warhammer.ui.pulse.screens

import com.privovio.warhammer.domain.model.CustomerQueryDetails

internal object TicketIdKey : Function1<Any?, Any?> {
	override fun invoke(item: Any?): Any? {
		val ticket = item as CustomerQueryDetails
		return ticket.id
	}
}

/*
 * Wraps a viewmodel as a three-argument function, so a caller can pass ticket creation as a plain
 * lambda that forwards query type, title and details unchanged.
 */
package com.privovio.warhammer.ui.pulse.screens

import com.privovio.warhammer.domain.model.QueryType
import com.privovio.warhammer.viewmodel.CustomerSupportViewmodel

internal class CreateTicketReference(
	private val viewmodel: CustomerSupportViewmodel,
) : Function3<QueryType, String, String, Unit> {
	override fun invoke(queryType: QueryType, title: String, details: String) {
		viewmodel.createTicket(queryType, title, details)
	}
}

/*
 * Renders the ticket at a given list index with TicketItem and ignores the lazy item scope it
 * receives.
 */
package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.privovio.warhammer.domain.model.CustomerQueryDetails

internal class TicketListItemContent(
	private val items: List<CustomerQueryDetails>,
) {
	@Composable
	operator fun invoke(scope: LazyItemScope, index: Int) {
		val details = items[index]
		TicketItem(details)
	}
}
